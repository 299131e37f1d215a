/*
 * Registers a payment by bank requisites and reports the result through callbacks. It first fills
 * a PayOptions with the device id, a fresh transaction id, the QR amount and the chosen payment
 * method. It then sends a hand-built JSON string with the request token to the repository. On
 * success it passes back the returned payment URL together with those same options. The metrics
 * inside the JSON classify the payer from the current account id held in preferences.
 */
package ru.tordarix.payment.domain.usecase.pay_requisites

import ru.tordarix.payment.domain.models.PayRequisitesParams
import ru.tordarix.payment.domain.models.QrData
import ru.tordarix.payment.domain.models.getDescription
import ru.tordarix.payment.domain.repository.PayRequisitesRepository
import ru.tordarix.payment.models.OrderNumberGenerator
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.mapSumToString
import ru.tordarix.zhkh.logic.shielding

private const val AUTH_USER = "auth"
private const val NOT_AUTH_USER = "not_auth"

class RegisterPayByRequisites(
    private val payRequisitesRepository: PayRequisitesRepository,
    private val preferences: PreferencesUtils
) {

    suspend fun execute(
        payRequisitesParams: PayRequisitesParams,
        onSuccess: (String, PayOptions) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // The device id falls back to an empty string when preferences has none.
        val payOptions = PayOptions(preferences.deviceId ?: "")

        val qrData = payRequisitesParams.qrData
        val paymentMethod = payRequisitesParams.paymentMethod

        // The options must be filled before getParams runs, because the JSON reads transactionId,
        // paymentMethod and accountId from them. onSuccess later receives this same object, so the
        // caller sees the transaction id that was sent.
        payOptions.apply {
            this.transactionId = getTransactionId()
            this.totalAmount = qrData.amount.mapSumToString()
            this.paymentMethod = paymentMethod.alias
            this.allowRecurrent = paymentMethod.allowRecurrent
        }

        val response = payRequisitesRepository.registerPayment(
            payRequisitesParams.token,
            getParams(qrData, payOptions, payRequisitesParams.paySystemAlias)
        )

        val isSuccess = response.body()?.isSuccess == true
        if (isSuccess) {
            val paymentUrl = response.body()?.data

            // A success flag without a usable URL, whether null or empty, is still reported as a
            // failure.
            if (paymentUrl.isNullOrEmpty()) {
                onFailure("Ошибка при получении ссылки на оплату")
            } else {
                onSuccess(paymentUrl, payOptions)
            }
        } else {
            onFailure(response.body()?.error?.message.toString())
        }
    }


    /**
     * The JSON is assembled by string templates, not a serializer. Free-text fields go through
     * shielding(), while the alias, payment method, amount, fee, transaction id and account id are
     * inserted as they are. A null kpp or payment method becomes an empty string.
     * payment_account_id is fixed at "0", and payer_data joins fio and the address with "/".
     */
    private fun getParams(
        qrData: QrData,
        payOptions: PayOptions,
        paySystemAlias: String
    ): String {
        val inn: String = qrData.inn
        val kpp: String = qrData.kpp ?: ""
        val bik: String = qrData.bik
        val bankAcc: String = qrData.bankAcc
        val corrAcc: String = qrData.corrAcc
        val paymentMethod: String = payOptions.paymentMethod ?: ""

        return """
            {
               "inn":"${inn.shielding()}",
               "kpp":"${kpp.shielding()}",
               "bik":"${bik.shielding()}",
               "bank_acc":"${bankAcc.shielding()}",
               "corr_acc":"${corrAcc.shielding()}",
               "payment_account_id":"0",
               "payment_system_alias":"$paySystemAlias",
               "payment_method":"$paymentMethod",
               "amount":"${qrData.amount}",
               "transaction_id":"${payOptions.transactionId}",
               "account_id":"${payOptions.accountId}",
               "account_number":"${qrData.accountNumber.shielding()}",
               "payment_purpose":"paymentRequisites",
               "description":"${qrData.getDescription().shielding()}",
               "bank":"${qrData.bank.shielding()}",
               "fee":"${qrData.fee}",
               "payer_data":"${qrData.fio.toString().shielding()}/${qrData.payerAddress.shielding()}",
               "additional_data": {
                     "metrics": {
                        "project":"requisites",
                        "platform":"0",
                        "pay_requisites_type":"${getTypeUserAuth()}",
                        "pay_requisites_id":"${getUserAuthId()}"
                     }
               }
            }
        """
    }

    /**
     * An account id that is null or equal to "demo2" gives "not_auth". Any other value, such as
     * "123", gives "auth".
     */
    private fun getTypeUserAuth(): String =
        if (preferences.currentAccountId != null && preferences.currentAccountId != "demo2") {
            AUTH_USER
        } else {
            NOT_AUTH_USER
        }

    /**
     * The same rule picks the id. "123" is returned as is, while null or "demo2" falls back to the
     * device id, or an empty string when there is none.
     */
    private fun getUserAuthId(): String =
        if (preferences.currentAccountId != null && preferences.currentAccountId != "demo2") {
            preferences.currentAccountId!!
        } else {
            preferences.deviceId ?: ""
        }

    /**
     * The id comes from generateLongId(true) with every minus sign removed, so a value of -42
     * becomes "42".
     */
    private fun getTransactionId(): String =
        OrderNumberGenerator.generateLongId(true).toString().replace("-", "")
}
