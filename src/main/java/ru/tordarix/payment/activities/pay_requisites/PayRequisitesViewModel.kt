package ru.tordarix.payment.activities.pay_requisites

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import ru.tordarix.payment.utils.QrDataSource

class PayRequisitesViewModel(
    private val qrDataSource: QrDataSource,
): ViewModel() {

    /**
     * Compose state that starts empty; the private setter means only setSumToPay changes it.
     */
    var sumPayed by mutableStateOf(String())
        private set
    fun setSumToPay(sum: String) {
        this.sumPayed = sum
    }

    fun clearQrDataSource() {
        qrDataSource.clearDataSource()
    }
}
