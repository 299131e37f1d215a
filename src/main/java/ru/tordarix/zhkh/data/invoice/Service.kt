/*
 * Service is one billing line of an invoice: text identifiers, money amounts held as Sum, an
 * optional list of tariffs and a UI expansion flag. It can be written into an Android Parcel and
 * rebuilt from one. writeToParcel sets a fixed field order, and Creator.createFromParcel reads the
 * fields back in exactly that order, so both must change together. The nullable tariffs list and
 * the isExpanded flag are each preceded by a 0/1 presence int. The tariffs are written inline
 * through each ServiceTariff's own writeToParcel and read back through ServiceTariff.CREATOR.
 */
package ru.tordarix.zhkh.data.invoice

import android.os.Parcel
import android.os.Parcelable

import ru.tordarix.vdgb_baseobjects.Sum

data class Service(
    /**
     * Айди услуги
     * */
    var id : String? = null,
    /**
     * Наименование услуги
     * */
    var name : String? = null,
    /**
     * Единица измерения
     * */
    var unit : String? = null,
    /**
     * Задолженность на начало
     * */
    var debBeg : Sum? = null,
    /**
     * Начислено на услуги
     * */
    var calculated : Sum? = null,
    /**
     * Коректировка
     * */
    var correction : Sum? = null,
    /**
     * Компенсация расходов
     * */
    var compensation : Sum? = null,
    /**
     * Пени
     * */
    var penalties : Sum? = null,
    /**
     * Оплачено
     * */
    var payed : Sum? = null,
    /**
     * Всего к оплате
     * */
    var total : Sum? = null,
    /**
     * Привязанный аккаунт
     * */
    var paymentAccountId : String? = null,
    /**
     * Тарифы услуги
     * */
    var tariffs : List<ServiceTariff>? = null,
    /**
     * Услуга раскрыта
     * */
    var isExpanded : Boolean? = false
) : Parcelable {
    /**
     * The order of the writes below is the parcel layout. Adding, removing or reordering a field
     * here without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(unit)
        // writeParcelable stores the Sum's class name before its data, or a null marker, so the
        // reader needs a class loader to resolve it.
        out.writeParcelable(debBeg, flags)
        out.writeParcelable(calculated, flags)
        out.writeParcelable(correction, flags)
        out.writeParcelable(compensation, flags)
        out.writeParcelable(penalties, flags)
        out.writeParcelable(payed, flags)
        out.writeParcelable(total, flags)
        out.writeString(paymentAccountId)
        // Presence flag: 0 means a null list, and 1 is followed by the size and then the items. An
        // empty list writes 1 then 0, so it comes back empty rather than null.
        if (tariffs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tariffs!!.size)

            for(item in tariffs!!) {
                // Items are written without class names, so the reader must know they are
                // ServiceTariff and call its CREATOR directly.
                item.writeToParcel(out, flags)
            }
        }
        // Same presence scheme for the Boolean: true writes 1,1, false writes 1,0 and null writes
        // 0. So a null survives the round trip even though the constructor default is false.
        if (isExpanded == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(isExpanded!!) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            val id: String?
            val name: String?
            val unit: String?
            val debBeg: Sum?
            val calculated: Sum?
            val correction: Sum?
            val compensation: Sum?
            val penalties: Sum?
            val payed: Sum?
            val total: Sum?
            val paymentAccountId: String?
            val tariffs: ArrayList<ServiceTariff>?
            val isExpanded: Boolean?

            id = parcel.readString()
            name = parcel.readString()
            unit = parcel.readString()
            // Service's class loader resolves the Sum class name that writeParcelable recorded.
            debBeg = parcel.readParcelable(Service::class.java.classLoader)
            calculated = parcel.readParcelable(Service::class.java.classLoader)
            correction = parcel.readParcelable(Service::class.java.classLoader)
            compensation = parcel.readParcelable(Service::class.java.classLoader)
            penalties = parcel.readParcelable(Service::class.java.classLoader)
            payed = parcel.readParcelable(Service::class.java.classLoader)
            total = parcel.readParcelable(Service::class.java.classLoader)
            paymentAccountId = parcel.readString()
            if (parcel.readInt() == 0) {
                tariffs = null
            } else {
                val size = parcel.readInt()
                // The list is pre-sized to the count just read. Each createFromParcel call
                // consumes exactly what one ServiceTariff.writeToParcel produced.
                tariffs = ArrayList(size)

                for(i in 0 until size) {
                    tariffs.add(ServiceTariff.CREATOR.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() == 0) {
                isExpanded = null
            } else {
                // Any nonzero value reads as true.
                isExpanded = parcel.readInt() != 0
            }

            return Service(
                id = id,
                name = name,
                unit = unit,
                debBeg = debBeg,
                calculated = calculated,
                correction = correction,
                compensation = compensation,
                penalties = penalties,
                payed = payed,
                total = total,
                paymentAccountId = paymentAccountId,
                tariffs = tariffs,
                isExpanded = isExpanded
            )
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * 0 declares no file descriptors among the parcelled contents.
     */
    override fun describeContents() : Int { return 0 }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service> = Creator()
    }
}
