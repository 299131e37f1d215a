/*
 * Describes a Parcelable payment category, whose icon resource is chosen from its name by getImg.
 */
package ru.tordarix.monetapay.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.tordarix.zhkh.R

@Parcelize
data class Category(
    val id: String,
    val image: Int,
    val name: String,
): Parcelable {
    companion object {
        /**
         * Keys are tried in the order written here, because mapOf keeps insertion order, so the
         * first match wins.
         */
        private val imgMap = mapOf(
            "Квартплата" to R.drawable.ic_house,
            "Капитальный ремонт" to R.drawable.ic_overhaul,
            "Электроэнергия" to R.drawable.ic_electricity,
            "Водоснабжение" to R.drawable.ic_water_supply,
            "Газоснабжение" to R.drawable.ic_gas_supply,
            "Теплоснабжение" to R.drawable.ic_heat_supply,
            "Вывоз мусора" to R.drawable.ic_solid_waste,
            "Твёрдые коммунальные отходы" to R.drawable.ic_municipal_waste,
            "Оплата по реквизитам" to R.drawable.ic_pay_requisites,
        )
    }
    // Picks the icon whose key and the category name contain one another, ignoring case
    fun getImg(): Int {
        imgMap.forEach {
            // Prints every entry it checks to standard output.
            println("Key is ${it.key}, value is ${it.value}")
            // For example, the name "Вывоз" is contained in "Вывоз мусора", which gives
            // ic_solid_waste.
            if (it.key.contains(name, true)) {
                return it.value
            }
            // For example, the name "Электроэнергия ОДН" contains the key "Электроэнергия", which
            // gives ic_electricity.
            if (name.contains(it.key, true)) {
                return it.value
            }
        }
        // Reached only when no key matched in either direction.
        return R.drawable.ic_otherservices
    }
}
