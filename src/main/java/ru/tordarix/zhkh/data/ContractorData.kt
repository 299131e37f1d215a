/*
 * Holds one contractor's amounts for an invoice, together with its payment account, contractor and
 * receiver, and passes them between Android components as a Parcelable. Derived getters pick the
 * payment id and bank account, falling back from the payment account to the object's own id or to
 * the contractor's requisites. InsuranceBuilder assembles entries flagged as insurance, with
 * INSURANCE_ID as both the entry id and the account id. Creator and writeToParcel must handle the
 * same fields in the same order, with an int presence flag before each nested object.
 */
package ru.tordarix.zhkh.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ru.tordarix.payment.models.PayReceiver
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.data.insurance.InsuranceCompany
import ru.tordarix.zhkh.data.invoice.PaymentAccount

/**
 * InsuranceBuilder puts this value in both the entry id and the payment account id, so paymentId
 * gives the same result either way.
 */
private const val INSURANCE_ID = "0"

data class ContractorData(var id: String? = null,
                          var invoiceId: String? = null,
                          var invoiceName: String? = null,
                          var sum: Sum? = null,
                          var startAmount: Sum? = null,
                          var sumPayed: Sum? = null,
                          var penalties: Sum? = null,
                          var sumCharged: Sum? = null,
                          var sumToPay: Sum? = null,
                          var services: String? = null,
                          var payDate: Date? = null,
                          var paymentAccount: PaymentAccount? = null,
                          var contractor: Contractor? = null,
                          var payReceiver: PayReceiver? = null,
                          var insurance: Boolean = false
) : Parcelable {
    /**
     * Gives the contractor's name, or an empty string when there is no contractor.
     */
    override fun toString(): String {
        return this.contractor?.name ?: ""
    }

    /**
     * Prefers the payment account's id and falls back to this object's own id when the account or
     * its id is null.
     */
    val paymentId: String?
        get() = this.paymentAccount?.id ?: this.id

    // Without an account number, it is taken from the contractor's requisites string
    val paymentBankAcc: String?
        get() {
            // The fallback is used only when the requisites are longer than 24 characters;
            // substring(4, 24) then takes the 20 characters at indices 4 to 23. With requisites of
            // exactly 24 characters, the else branch returns the null or empty bankAcc.
            return if (this.paymentAccount?.bankAcc.isNullOrEmpty() &&
                       this.contractor?.requisites.orEmpty().length > 24) {
                this.contractor?.requisites?.substring(4, 24)
            } else this.paymentAccount?.bankAcc
        }

    /**
     * Java callers see the getter as getIsPaymentAccount instead of isPaymentAccount. It is true
     * only when the account id is non-empty, which includes insurance entries that have an
     * account.
     */
    @get:JvmName("getIsPaymentAccount")
    val isPaymentAccount: Boolean
        get() = !this.paymentAccount?.id.isNullOrEmpty()



    /**
     * A fluent builder: each setter returns the builder so calls can be chained. Text fields
     * default to empty strings and sumToPay defaults to Sum(0.0).
     */
    class InsuranceBuilder {
        private var invoiceId: String = ""
        private var invoiceName: String = ""
        private var sumToPay: Sum? = Sum(0.0)
        private var services: String = ""
        private var paymentAccount: PaymentAccount? = null
        private var contractor: Contractor? = null

        fun setInvoiceId(invoiceId: String): InsuranceBuilder {
            this.invoiceId = invoiceId
            return this
        }

        fun setInvoiceName(invoiceName: String): InsuranceBuilder {
            this.invoiceName = invoiceName
            return this
        }

        fun setSumToPay(sumToPay: Sum?): InsuranceBuilder {
            this.sumToPay = sumToPay
            return this
        }

        fun setServices(services: String): InsuranceBuilder {
            this.services = services
            return this
        }

        // Copies the insurer's bank details into an account whose id is INSURANCE_ID, so
        // isPaymentAccount is true for the built entry.
        fun setPaymentAccount(insuranceCompany: InsuranceCompany): InsuranceBuilder {
            this.paymentAccount = PaymentAccount(
                    id = INSURANCE_ID,
                    bankAcc = insuranceCompany.bankAcc,
                    bik = insuranceCompany.bankBik,
                    bank = insuranceCompany.bank,
                    corrAcc = insuranceCompany.corrAcc
            )
            return this
        }

        // resRequisites is a format template filled in this order: account, bank, correspondent
        // account, BIK. Null text fields of the company become empty strings.
        fun setContractor(insuranceCompany: InsuranceCompany, resRequisites: String): InsuranceBuilder {
            this.contractor = Contractor(
                    id = insuranceCompany.id.orEmpty(),
                    name = insuranceCompany.name.orEmpty(),
                    inn = insuranceCompany.inn.orEmpty(),
                    kpp = insuranceCompany.kpp.orEmpty(),
                    address = insuranceCompany.address.orEmpty(),
                    phone = insuranceCompany.phone.orEmpty(),
                    requisites = resRequisites.format(
                            insuranceCompany.bankAcc,
                            insuranceCompany.bank,
                            insuranceCompany.corrAcc,
                            insuranceCompany.bankBik
                    ),
                    null
            )
            return this
        }

        // Fields the builder does not hold, such as the other sums, payDate and payReceiver, stay
        // null, and insurance is always true.
        fun build(): ContractorData {
            return ContractorData(
                    id = INSURANCE_ID,
                    invoiceId = this.invoiceId,
                    invoiceName = this.invoiceName,
                    sumToPay = this.sumToPay,
                    services = this.services,
                    paymentAccount = this.paymentAccount,
                    contractor = this.contractor,
                    insurance = true
            )
        }
    }

    /**
     * Must read exactly what writeToParcel writes, field by field. Sum and Date go through
     * readParcelable, while each nested object is preceded by an int flag where 0 means null.
     */
    class Creator : Parcelable.Creator<ContractorData> {
        override fun createFromParcel(parcel: Parcel): ContractorData {
            // Kotlin evaluates arguments left to right, so the order of the reads here is the
            // order of the constructor parameters and must match the order of the writes.
            return ContractorData(parcel.readString(),
                                  parcel.readString(),
                                  parcel.readString(),
                                  parcel.readParcelable(ContractorData::class.java.classLoader),
                                  parcel.readParcelable(ContractorData::class.java.classLoader),
                                  parcel.readParcelable(ContractorData::class.java.classLoader),
                                  parcel.readParcelable(ContractorData::class.java.classLoader),
                                  parcel.readParcelable(ContractorData::class.java.classLoader),
                                  parcel.readParcelable(ContractorData::class.java.classLoader),
                                  parcel.readString(),
                                  parcel.readParcelable(ContractorData::class.java.classLoader),
                                  if (parcel.readInt() == 0) null else PaymentAccount.CREATOR.createFromParcel(parcel),
                                  if (parcel.readInt() == 0) null else parcelableCreator<Contractor>().createFromParcel(parcel),
                                  if (parcel.readInt() == 0) null else PayReceiver.CREATOR.createFromParcel(
                                          parcel),
                                  parcel.readInt() != 0)
        }

        /**
         * Returns an array with every slot null.
         */
        override fun newArray(size: Int): Array<ContractorData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field, which is how the Android Parcelable
         * mechanism looks up the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContractorData> = Creator()
    }

    /**
     * The order of the writes is a contract with Creator.createFromParcel, so adding or reordering
     * a field requires the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(invoiceId)
        parcel.writeString(invoiceName)
        parcel.writeParcelable(sum, flags)
        parcel.writeParcelable(startAmount, flags)
        parcel.writeParcelable(sumPayed, flags)
        parcel.writeParcelable(penalties, flags)
        parcel.writeParcelable(sumCharged, flags)
        parcel.writeParcelable(sumToPay, flags)
        parcel.writeString(services)
        parcel.writeParcelable(payDate, flags)
        // The account's fields are written inline without a class name, so the reader rebuilds it
        // directly through PaymentAccount.CREATOR.
        if (paymentAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentAccount!!.writeToParcel(parcel, flags)
        }
        if (contractor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contractor!!.writeToParcel(parcel, flags)
        }
        if (payReceiver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payReceiver!!.writeToParcel(parcel, flags)
        }
        // Stored as 1 or 0 and read back as readInt() != 0.
        parcel.writeInt(if (insurance) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
