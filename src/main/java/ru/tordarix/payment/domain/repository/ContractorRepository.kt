package ru.tordarix.payment.domain.repository

import java.io.File
import retrofit2.Response
import ru.tordarix.payment.domain.models.PayHistoryData
import ru.tordarix.payment.domain.models.PaymentReceiver
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.payment.responses.PayHistoryResponse
import ru.tordarix.zhkh.data.Contractor
import ru.tordarix.zhkh.data.invoice.PaymentAccount

interface ContractorRepository {
    /**
     * The result is nullable, so callers must handle a missing payment receiver.
     */
    fun getPaymentReceiver(paymentAccountId: String):PaymentReceiver?

    /**
     * Downloads the receipt at url into a file of that name; null when nothing was received.
     */
    suspend fun downloadReceipt(url: String, fileName: String): File?

    /**
     * The lookups below read the database and give null when nothing matches.
     */
    fun getContractor(contractorId: String): Contractor?
    fun getContractorFromPaymentAccount(paymentAccountId: String): Contractor?
    fun getContractorPaymentAccount(paymentAccountId: String): PaymentAccount?
    fun getPayHistoryData(transactionId: String): PayHistoryData?
    fun getPayHistory(accountId: String): List<PayHistory>
    suspend fun getHistoryFromService(token: String, accountId: String): Response<PayHistoryResponse>
    fun savePayHistory(id: String, payHistory: PayHistory)
}
