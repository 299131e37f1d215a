/*
 * Looks up contractors, payment accounts, payment receivers and stored pay history through the
 * injected DBOperations, synchronously on the caller's thread. The two network calls, the receipt
 * download and the history request, use the static ApiFactory.payApi on Dispatchers.IO instead of
 * anything injected. The data flows from that request back into storage only through
 * savePayHistory, which the caller has to invoke itself.
 */
package ru.tordarix.payment.repository

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import ru.tordarix.payment.domain.models.PayHistoryData
import ru.tordarix.payment.domain.models.PaymentReceiver
import ru.tordarix.payment.domain.repository.ContractorRepository
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.payment.responses.PayHistoryResponse
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.data.Contractor
import ru.tordarix.zhkh.data.invoice.PaymentAccount
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.service.ApiFactory

class ContractorRepositoryImpl(private val db: DBOperations) :
    ContractorRepository {
    override fun getPaymentReceiver(paymentAccountId: String): PaymentReceiver? {
        return db.getPaymentReceiver(paymentAccountId)
    }

    /**
     * The file goes to the app's external files directory, where the details screen keeps its
     * receipts too; an existing file of that name is overwritten.
     */
    override suspend fun downloadReceipt(url: String, fileName: String): File? =
        withContext(Dispatchers.IO) {
            // await() suspends until the download finishes, and bytes() reads the whole body into
            // memory before anything is written. Any exception from the call leaves this method
            // uncaught.
            val bytes = ApiFactory.payApi.downloadFileWithDynamicUrl(url).await().bytes()
            File(App.app().getExternalFilesDir(null), fileName).apply { writeBytes(bytes) }
        }

    override fun getContractor(contractorId: String): Contractor? =
        db.getContractor(contractorId)

    override fun getContractorFromPaymentAccount(paymentAccountId: String): Contractor? =
        db.getContractorFromPaymentAccount(paymentAccountId)

    override fun getContractorPaymentAccount(paymentAccountId: String): PaymentAccount? =
        db.getContractorsPaymentAccount(paymentAccountId)

    override fun getPayHistoryData(transactionId: String): PayHistoryData? =
        db.getPayHistoryData(transactionId)

    override fun getPayHistory(accountId: String): List<PayHistory> =
        db.getPayHistory(accountId)

    /**
     * The request body is a JSON object holding only account_id, as the history screen sends it.
     */
    override suspend fun getHistoryFromService(
        token: String,
        accountId: String
    ): Response<PayHistoryResponse> = withContext(Dispatchers.IO) {
        // The body is built by string interpolation, so accountId 42 is sent as
        // {"account_id":"42"}, with the id always quoted as a JSON string.
        ApiFactory.payApi.getPayHistory(token, """{"account_id":"$accountId"}""")
    }

    override fun savePayHistory(id: String, payHistory: PayHistory) {
        // Saving one entry reuses the bulk save by wrapping it in a one-item list under the same
        // id.
        db.savePayHistories(id, listOf(payHistory))
    }
}
