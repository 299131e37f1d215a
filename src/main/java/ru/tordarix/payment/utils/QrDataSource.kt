/*
 * Keeps one process-wide QrDataBuilder that callers fill either all at once from a parsed DataQR
 * or piece by piece with recipient, payer and sum data. qrData and qrDataString rebuild from the
 * current builder on every read, so they always reflect the latest setters. setQrDataResponse and
 * clearDataSource replace the builder and drop every earlier value. The other setters overwrite
 * only their own fields.
 */
package ru.tordarix.payment.utils

import ru.tordarix.payment.domain.models.DataQR
import ru.tordarix.payment.domain.models.PayerData
import ru.tordarix.payment.domain.models.QrData
import ru.tordarix.payment.domain.models.RecipientData

object QrDataSource {
    private var qrDataBuilder: QrDataBuilder = QrDataBuilder()

    fun setQrDataResponse(dataQR: DataQR?) {
        // A null DataQR leaves the current builder and its data unchanged. Missing strings become
        // empty and a missing amount becomes 0.0.
        dataQR?.let {
            qrDataBuilder = QrDataBuilder()
                .setName(it.name.orEmpty())
                .setInn(it.inn.orEmpty())
                .setKpp(it.kpp.orEmpty())
                .setBik(it.bik.orEmpty())
                .setCorrAcc(it.corrAcc.orEmpty())
                .setBank(it.bank.orEmpty())
                .setBankAcc(it.bankAcc.orEmpty())
                .setFio(it.payerFio)
                .setAccountNumber(it.accountNumber.orEmpty())
                .setPayerAddress(it.payerAddress.orEmpty())
                .setAmount(it.amount ?: 0.0)
                .setDescription(it.description.orEmpty())
                .setRegion(it.regionCode.orEmpty())
        }
    }

    fun setRecipientQrData(recipientData: RecipientData) {
        qrDataBuilder
            .setName(recipientData.name)
            .setInn(recipientData.inn)
            .setKpp(recipientData.kpp)
            .setBik(recipientData.bik)
            .setCorrAcc(recipientData.corrAcc)
            .setBank(recipientData.bankName)
            .setBankAcc(recipientData.bankAcc)
    }

    fun setPayerQrData(payerData: PayerData) {
        qrDataBuilder
            .setFio(payerData.fio)
            .setAccountNumber(payerData.personalAcc)
            .setPayerAddress(payerData.address)
    }

    /**
     * Changes only the sum fields, so recipient and payer data set earlier are kept.
     */
    fun setSumQrData(amount: Double, fee: Double) {
        qrDataBuilder.setAmount(amount)
        qrDataBuilder.setFee(fee)
    }

    /**
     * Stays null until at least one of the text fields that build checks is non-empty.
     */
    val qrData: QrData?
        get() = qrDataBuilder.build()

    val qrDataString: String
        get() = qrDataBuilder.buildQrString()

    /**
     * After this every field is empty, so qrData is null until new data is set.
     */
    fun clearDataSource() {
        qrDataBuilder = QrDataBuilder()
    }
}
