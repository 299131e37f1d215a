/*
 * Keeps the paid sum as observable state and reads and writes requisites data through the injected
 * QR data source.
 */
package ru.tordarix.payment.activities.pay_requisites

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.models.QrData
import ru.tordarix.payment.domain.models.mapToPayerData
import ru.tordarix.payment.domain.models.mapToQrData
import ru.tordarix.payment.domain.models.mapToRecipientData
import ru.tordarix.payment.utils.QrDataSource

class PayRequisitesViewModel(
    private val qrDataSource: QrDataSource,
): ViewModel() {

    /**
     * Stays an empty string until setSumToPay runs; only this class can change it.
     */
    var sumPayed by mutableStateOf(String())
        private set
    fun setSumToPay(sum: String) {
        this.sumPayed = sum
    }

    fun clearQrDataSource() {
        qrDataSource.clearDataSource()
    }

    /**
     * Puts the template's recipient, payer and sum where the requisites screens read them.
     */
    fun setTemplate(paymentTemplate: PaymentTemplate) {
        // The template becomes QrData once, then splits into the recipient, payer and sum parts
        // the data source stores separately.
        val qrData = paymentTemplate.mapToQrData()
        qrDataSource.setRecipientQrData(qrData.mapToRecipientData())
        qrDataSource.setPayerQrData(qrData.mapToPayerData())
        qrDataSource.setSumQrData(qrData.amount, qrData.fee)
    }

    /**
     * Null when the data source holds nothing; the activity then keeps no template after payment.
     */
    fun getQrData(): QrData? = qrDataSource.qrData
}
