/*
 * Holds one authorization field's parameter, label, input type, minimum length and error text, and
 * is Parcelable for passing between components.
 */
package ru.tordarix.monetapay.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthParams(
    var param: String? = "",
    var name: String? = "",
    var typeField: String? = "",
    var minLength: Int? = 0,
    var error: String? = "",
): Parcelable
