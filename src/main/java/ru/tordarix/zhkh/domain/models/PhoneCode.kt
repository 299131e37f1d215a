/*
 * Pairs a flag drawable with a dialling code string to give a fixed list of selectable phone
 * codes.
 */
package ru.tordarix.zhkh.domain.models

import ru.tordarix.zhkh.R

data class PhoneCode(var imageResource: Int, val code: String) {
    companion object {
        /**
         * Builds a new list on each access; Russia and Kazakhstan both use "+ 7", so a match on
         * code alone finds Russia first.
         */
        val phoneCodes: List<PhoneCode>
            get() = listOf(
                PhoneCode(R.drawable.flag_russia, "+ 7"),
                PhoneCode(R.drawable.flag_armenia, "+ 374"),
                PhoneCode(R.drawable.flag_azerbaijan, "+ 994"),
                PhoneCode(R.drawable.flag_belarus, "+ 375"),
                PhoneCode(R.drawable.flag_kazakhstan, "+ 7"),
                PhoneCode(R.drawable.flag_kyrgyzstan, "+ 996"),
                PhoneCode(R.drawable.flag_moldova, "+ 373"),
                PhoneCode(R.drawable.flag_tajikistan, "+ 992"),
                PhoneCode(R.drawable.flag_uzbekistan, "+ 998")
            )
    }
}
