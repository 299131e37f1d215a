/*
 * Holds one payment provider record, with its identifiers, flags, amount limits and commission and
 * fee values kept as strings, and packs it into an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel walk the fields in the same fixed order, so adding, removing or
 * reordering a field means changing both together. Booleans travel as 1 or 0, and the nullable
 * amounts as a presence flag followed by the value.
 */
package ru.tordarix.monetapay.data

import android.os.Parcel
import android.os.Parcelable

data class Provider (
    val id: String,
    val image: Int,
    val providerId: String,
    val status: Boolean,
    val name: String,
    val legalName: String?,
    val categoryId: String?,
    val regionId: String?,
    val inn: String,
    val okved: String?,
    val validation: Boolean,
    val accruals: Boolean,
    val minAmount: Int?,
    val maxAmount: Int?,
    val requestInvoice: String?,
    val commission: String?,
    val commissionPercent: String?,
    val externalCommissionMin: String?,
    val externalCommissionMax: String?,
    val fee: String?,
    val feePercent: String?,
    val externalCommission: String?,
    val externalCommissionPercent: String?
): Parcelable {

    // Кастомные геттеры для преобразования Boolean в Int
    val intStatus: Int
        get() = if (status) 1 else 0

    val intValidation: Int
        get() = if (validation) 1 else 0

    val intAccruals: Int
        get() = if (accruals) 1 else 0

    /**
     * A Parcel has no field names, so this order is the whole format; it matches the constructor
     * argument order that Creator reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(image)
        parcel.writeString(providerId)
        parcel.writeInt(if (status) 1 else 0) // Преобразование Boolean в int
        parcel.writeString(name)
        // writeString accepts null and readString gives it back as null, so the nullable string
        // fields need no extra flag, unlike the nullable Ints.
        parcel.writeString(legalName)
        parcel.writeString(categoryId)
        parcel.writeString(regionId)
        parcel.writeString(inn)
        parcel.writeString(okved)
        parcel.writeInt(if (validation) 1 else 0) // Преобразование Boolean в int
        parcel.writeInt(if (accruals) 1 else 0) // Преобразование Boolean в int
        // A null minAmount writes a single 0; a value of 500 writes 1 then 500, and the reader
        // takes the second int only after seeing the nonzero flag.
        minAmount?.let {
            parcel.writeInt(1) // Флаг, указывающий, что значение не null
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0) // Флаг, указывающий, что значение null
        }
        maxAmount?.let {
            parcel.writeInt(1) // Флаг, указывающий, что значение не null
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0) // Флаг, указывающий, что значение null
        }
        parcel.writeString(requestInvoice)
        parcel.writeString(commission)
        parcel.writeString(commissionPercent)
        parcel.writeString(externalCommissionMin)
        parcel.writeString(externalCommissionMax)
        parcel.writeString(fee)
        parcel.writeString(feePercent)
        parcel.writeString(externalCommission)
        parcel.writeString(externalCommissionPercent)
    }

    /**
     * Zero tells the framework that the parcel carries no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider {
            // Fields declared non-null are read with !!, so a null string at one of those
            // positions throws NullPointerException instead of building a Provider.
            return Provider(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0, // Преобразование int в Boolean (0 - false, иначе true)
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0, // Преобразование int в Boolean
                parcel.readInt() != 0, // Преобразование int в Boolean
                if (parcel.readInt() == 0) null else parcel.readInt(), // Обработка nullable Int
                if (parcel.readInt() == 0) null else parcel.readInt(), // Обработка nullable Int
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Provider?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Provider> = Creator()
    }
}
