/*
 * Parses, checks and formats phone numbers for a fixed set of dialling codes: 7 with 10 local
 * digits, 373 and 374 with 8, and 375, 992, 994, 996 and 998 with 9. getCountryCode and
 * getPhoneNumberWithoutCountryCode split a digit string into code and local part.
 * checkPhoneNumberWithCountryCode and getRequiredPhoneLength each hold the same length table.
 * getPhoneNumberWithMask groups digits only after the check passes. A code outside the set passes
 * the check with no length rule.
 */
package ru.tordarix.zhkh.logic

object PhoneNumberUtils {
    private const val KAZAKHSTAN_FLAG_INDEX = 4

    fun checkPhoneNumberWithCountryCode(countryCode: String, phone: String): Boolean {
        // Returns false only for a listed code with the wrong length; for example ("7",
        // "912345678") has 9 digits and fails, while any unlisted code such as "1" passes.
        return !(
                (countryCode == "7" && phone.length != 10) ||
                        ((countryCode == "374" || countryCode == "373") && phone.length != 8) ||
                        ((countryCode == "375" || countryCode == "994" || countryCode == "996" || countryCode == "992" || countryCode == "998") && phone.length != 9))
    }

    fun deleteNotNumericSymbols(phone: String): String {
        // Drops every non-digit, so "+7 (912) 345-67-89" becomes "79123456789".
        var res = phone.replace("\\D+".toRegex(), "")
        res = res.replace(" ", "")
        return res
    }

    fun replacePlus(countryCode: String): String {
        // Removes only the two-character sequence plus-space, so "+7" without a space comes back
        // unchanged.
        return countryCode.replace("+ ", "")
    }

    fun getPhoneNumberWithoutCountryCode(phone: String): String {
        // The class keeps digits and also the caret character.
        var res = phone.replace("[^\\d^]".toRegex(), "")
        if (res != "") {
            // A leading 7 is taken as a one-digit code and anything else as three digits, so
            // "375291234567" gives "291234567"; minOf turns input shorter than three into ""
            // instead of throwing.
            res = if (res[0] != '7') {
                res.substring(minOf(3, res.length), res.length)
            } else {
                res.substring(1, res.length)
            }
        }
        return res
    }

    fun getPhoneNumber(phone: String): String {
        // Keeps the last ten characters, so "79123456789" gives "9123456789"; shorter input is
        // returned as is.
        return if (phone.length > 10) {
            phone.substring(phone.length - 10)
        } else phone
    }

    fun getCountryCode(phone: String): String {
        var rc = "7"
        // Input of three characters or less, or an unmatched prefix, falls back to "7"; "12345"
        // gives "7".
        if (phone.length > 3) {
            when (val z = phone.substring(0, 3)) {
                "375" -> rc = z
                "994" -> rc = z
                "996" -> rc = z
                "998" -> rc = z
                "992" -> rc = z
                "374" -> rc = z // Армения
                "373" -> rc = z // Молдавия
            }
        }
        return rc
    }

    fun getPhoneNumberWithMask(countryCode: String, phone: String): String {
        if (!checkPhoneNumberWithCountryCode(countryCode, phone))
            // Returning here keeps the substring calls below from running on input of the wrong
            // length.
            return String.format("+%s %s", countryCode, phone)

        // An unlisted code passes the check, keeps p as the raw digits and yields "+1" plus the
        // phone with no space.
        var p = phone
        when (countryCode) {
            "7" -> {
                val p1 = phone.substring(0, 3)
                val p2 = phone.substring(3, 6)
                val p3 = phone.substring(6, 8)
                val p4 = phone.substring(8, 10)
                // For example "9123456789" becomes "+7 (912) 345-67-89".
                p = " ($p1) $p2-$p3-$p4"
            }
            "373", "374" -> {
                val p1 = phone.substring(0, 2)
                val p2 = phone.substring(2, 4)
                val p3 = phone.substring(4, 6)
                val p4 = phone.substring(6, 8)
                p = " ($p1) $p2-$p3-$p4"
            }
            "375", "992", "994", "996", "998" -> {
                val p1 = phone.substring(0, 2)
                val p2 = phone.substring(2, 5)
                val p3 = phone.substring(5, 7)
                val p4 = phone.substring(7, 9)
                // For example "291234567" with 375 becomes "+375 (29) 123-45-67".
                p = " ($p1) $p2-$p3-$p4"
            }
        }
        return "+$countryCode$p"
    }

    fun getCountryCodeIndex(phone: String, countryCodes: Array<String>): Int {
        val countryCode = getCountryCode(phone)
        val str = phone.replace("[^\\d^]".toRegex(), "")
        val countryCodeIndex: Int
        //Если код страны 7 и второй символ 7 или 6 — Казахстан
        if (countryCode == "7" && str.length > 1 && (str[1] == '7' || str[1] == '6'))
            countryCodeIndex = KAZAKHSTAN_FLAG_INDEX
        else {
            var res = 0
            for (index in countryCodes.indices) {
                // Matching is by substring and the first hit wins, so an entry "+375" also matches
                // code "7" if it comes first; no match leaves index 0.
                if (countryCodes[index].contains(countryCode)) {
                    res = index
                    break
                }
            }
            countryCodeIndex = res
        }
        return countryCodeIndex
    }

    fun getRequiredPhoneLength(inputCountryCode: String): Int {
        // Trims spaces and control characters; 7 and any unlisted code get 10.
        val countryCode = inputCountryCode.trim { it <= ' ' }
        var requiredPhoneLength = 10
        when (countryCode) {
            "375", "992", "994", "996", "998" -> requiredPhoneLength = 9
            "373", "374" -> requiredPhoneLength = 8
        }
        return requiredPhoneLength
    }
}
