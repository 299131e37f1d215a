/*
 * Builds the JSON request body for a payment registration by joining strings. Each setter stores a
 * ready-made JSON fragment for one field, with its value passed through shielding. build then
 * splices all fragments into a template in a fixed order. Every fragment except the one from
 * setInn starts with a comma, because inn is placed first. A field that is never set stays an
 * empty string and drops out of the output. Setters may be called in any order and repeated, and
 * the last call wins. Setting insurance parameters also fills the organisation field of the
 * metrics object and adds an insurance block at the end.
 */
package ru.tordarix.payment.models

import ru.tordarix.zhkh.data.insurance.InsurancePayParams
import ru.tordarix.zhkh.logic.shielding

internal class PaymentRegisterParamsBuilder {
    private var inn: String = ""
    private var kpp: String = ""
    private var bankAcc: String = ""
    private var paymentAccountId: String = ""
    private var paymentSystemAlias: String = ""
    private var amount: String = ""
    private var transactionId: String = ""
    private var accountId: String = ""
    private var accountNumber: String = ""
    private var description: String = ""
    private var paymentPurpose: String = ""
    private var email: String = ""
    private var cardId: String = ""
    private var saveCard: String = ""
    private var paymentMethod: String = ""
    private var metricProject: String = ""
    private var metricOrganizationInn: String = ""
    /**
     * A fixed fragment that is always written into the metrics object, right after the project
     * fragment.
     */
    private val platform: String = ",\"platform\":\"0\""
    /**
     * Stays null until setInsurancePayParams is called; whether it is null decides if build emits
     * the insurance block.
     */
    private var insurancePayParams : InsurancePayParams? = null

    fun setInn(inn: String): PaymentRegisterParamsBuilder {
        this.inn = "\"inn\":\"" + escapeJson(inn) + "\""
        return this
    }

    fun setKpp(kpp: String): PaymentRegisterParamsBuilder {
        this.kpp = ",\"kpp\":\"" + escapeJson(kpp) + "\""
        return this
    }

    fun setBankAcc(bankAcc: String): PaymentRegisterParamsBuilder {
        this.bankAcc = ",\"bank_acc\":\"" + escapeJson(bankAcc) + "\""
        return this
    }

    fun setPaymentAccountId(paymentAccountId: String): PaymentRegisterParamsBuilder {
        this.paymentAccountId = ",\"payment_account_id\":\"" + escapeJson(paymentAccountId) + "\""
        return this
    }

    fun setPaymentSystemAlias(paymentSystemAlias: String): PaymentRegisterParamsBuilder {
        this.paymentSystemAlias = ",\"payment_system_alias\":\"" + escapeJson(paymentSystemAlias) + "\""
        return this
    }

    fun setAmount(amount: String): PaymentRegisterParamsBuilder {
        this.amount = ",\"amount\":\"" + escapeJson(amount) + "\""
        return this
    }

    fun setTransactionId(transactionId: String): PaymentRegisterParamsBuilder {
        this.transactionId = ",\"transaction_id\":\"" + escapeJson(transactionId) + "\""
        return this
    }

    fun setAccountId(accountId: String): PaymentRegisterParamsBuilder {
        this.accountId = ",\"account_id\":\"" + escapeJson(accountId) + "\""
        return this
    }

    fun setAccountNumber(accountNumber: String): PaymentRegisterParamsBuilder {
        this.accountNumber = ",\"account_number\":\"" + escapeJson(accountNumber) + "\""
        return this
    }

    fun setDescription(description: String): PaymentRegisterParamsBuilder {
        this.description = ",\"description\":\"" + escapeJson(description) + "\""
        return this
    }

    fun setPaymentPurpose(paymentPurpose: String): PaymentRegisterParamsBuilder {
        this.paymentPurpose = ",\"payment_purpose\":\"" + escapeJson(paymentPurpose) + "\""
        return this
    }

    fun setEmail(email: String): PaymentRegisterParamsBuilder {
        this.email = ",\"email\":\"" + escapeJson(email) + "\""
        return this
    }

    fun setCardId(cardId: Int?): PaymentRegisterParamsBuilder {
        // A null id still writes the key, as "card_id":"". A non-null Int gives only digits and a
        // possible minus sign, so it is not escaped.
        this.cardId = ",\"card_id\":\"${cardId?.toString() ?: ""}\""
        return this
    }

    fun setSaveCard(allowRecurrent: String): PaymentRegisterParamsBuilder {
        this.saveCard = ",\"save_card\":\"" + escapeJson(allowRecurrent) + "\""
        return this
    }

    fun setPaymentMethod(paymentMethod: String): PaymentRegisterParamsBuilder {
        this.paymentMethod = ",\"payment_method\":\"" + escapeJson(paymentMethod) + "\""
        return this
    }

    fun setMetricProject(project : String) : PaymentRegisterParamsBuilder {
        // This fragment has no leading comma because it opens the metrics object. The platform and
        // organisation fragments follow it, each with its own comma.
        this.metricProject = "\"project\":\"" + project + "\""
        return this
    }

    /**
     * Unlike the other setters it returns Unit, so it can only end a call chain. It fills both the
     * metrics organisation fragment and the insurance block.
     */
    fun setInsurancePayParams(insurancePayParams: InsurancePayParams)  {
        this.setMetricOrganizationInn(insurancePayParams.companyInn)
        this.insurancePayParams = insurancePayParams
    }

    // Assembles the JSON request body from the fragments set above
    fun build() : String {
    // The raw string keeps its indentation and line breaks, which JSON treats as whitespace. For
    // example, with project "app" and no insurance, the metrics object becomes {"project":"app"
    // ,"platform":"0" } followed by an empty line.
    return """
            {
                $inn
                $kpp
                $bankAcc
                $paymentAccountId
                $paymentSystemAlias
                $amount
                $transactionId
                $accountId
                $accountNumber
                $description
                $paymentPurpose
                $email
                $saveCard
                $paymentMethod
                $cardId
                ,"additional_data": {
                    "metrics": {
                        $metricProject $platform $metricOrganizationInn 
                    }
                }
                ${getInsurancePayParams()}
            }
        """
    }

    private fun setMetricOrganizationInn(organizationInn: String) {
        // This fragment goes last inside the metrics object, after the platform fragment. It takes
        // the company INN from the insurance parameters.
        this.metricOrganizationInn = ",\"belongs_to_organization\":\"" + organizationInn + "\""
    }

    // Insurance block of the request, empty when no insurance is being paid
    private fun getInsurancePayParams(): String {
        // With no insurance parameters the method returns an empty string, so the template line
        // after additional_data stays blank.
        val params = insurancePayParams ?: return ""
        val firstName = escapeJson(params.insurancePaymentData.firstName)
        val middleName = escapeJson(params.insurancePaymentData.middleName)
        val lastName = escapeJson(params.insurancePaymentData.lastName)
        val email = escapeJson(params.insurancePaymentData.email)
        val address = escapeJson(params.insurancePaymentData.address)
        // The leading comma separates this block from the preceding additional_data object.
        // payout_sum is inserted without quotes, so its toString text lands in the JSON as it
        // stands.
        return ""","insurance": {
                            "first_name": "$firstName",
                            "middle_name": "$middleName",
                            "last_name": "$lastName",
                            "email": "$email",
                            "address": "$address",
                            "payout_sum": ${params.payoutSum}
                        }"""
    }

    // Makes a value safe to place inside a JSON string literal
    private fun escapeJson(value: Any?): String = value.toString().shielding()
}
