/*
 * Holds the payer form's three text fields as Compose state, each paired with a validity flag that
 * starts true. setData prefills the fields from qrDataSource.qrData, and the update methods store
 * edits. onAcceptButtonClick validates the fields. Only on success does it store a PayerData in
 * qrDataSource and signal showPayScreen, and it sends an analytics event either way.
 */
package ru.tordarix.payment.fragments.payer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.tordarix.payment.domain.models.PayerData
import ru.tordarix.payment.domain.models.mapToPayerData
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction

class PayerViewModel(private val qrDataSource: QrDataSource, private val preferencesUtils: PreferencesUtils) : ViewModel() {

    /**
     * Carries no data; each Unit posted here tells observers to open the pay screen.
     */
    private val _showPayScreen = MutableLiveData<Unit>()
    val showPayScreen: LiveData<Unit> = _showPayScreen

    var fio by mutableStateOf("")
        private set
    var fioValidation by mutableStateOf(true)
        private set
    var personalAcc by mutableStateOf("")
        private set
    var personalAccValidation by mutableStateOf(true)
        private set
    var address by mutableStateOf("")
        private set
    var addressValidation by mutableStateOf(true)
        private set

    fun onAcceptButtonClick() {
        // Validation runs first and sets the three error flags, so the UI can mark bad fields even
        // when the branch fails.
        val message = if (validationFields()) {
            // The payer data is stored before the signal is set, so observers reacting to it find
            // the new data in qrDataSource.
            qrDataSource.setPayerQrData(getPayerData())
            _showPayScreen.value = Unit
            "Удачное заполнение данных о получателе"
        } else {
            "Заполнение данных о получателе с ошибками"
        }
        // The fourth constructor argument keeps its default value
        AnalyticUtils.sendPayRequisitesEventAction(
            PayRequisitesAnalyticsAction(
                "Заполнение данных о плательщике",
                preferencesUtils.userType,
                preferencesUtils.userId,
                result = message
            )
        )
    }

    fun setData() {
        // If qrData is null or maps to null, the fields keep their current values.
        val data = qrDataSource.qrData?.mapToPayerData()
        data?.let {
            fio = it.fio
            address = it.address
            personalAcc = it.personalAcc
        }
    }

    fun updateFio(fio: String) {
        // An edit clears the field's error flag at once; only the next validationFields call can
        // set it false again.
        if (!fioValidation) fioValidation = true
        this.fio = fio
    }

    fun updateAddress(address: String) {
        if (!addressValidation) addressValidation = true
        this.address = address
    }

    fun updatePersonalAcc(personalAcc: String) {
        if (!personalAccValidation) personalAccValidation = true
        this.personalAcc = personalAcc
    }

    private fun validationFields(): Boolean {
        // Blank means empty or whitespace only, so "  " fails; all three flags are assigned before
        // combining, so every blank field gets marked.
        fioValidation = fio.isNotBlank()
        personalAccValidation = personalAcc.isNotBlank()
        addressValidation = address.isNotBlank()
        return fioValidation && personalAccValidation && addressValidation
    }

    /**
     * The argument order is fio, personalAcc, address.
     */
    private fun getPayerData(): PayerData = PayerData(fio, personalAcc, address)
}
