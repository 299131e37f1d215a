package ru.tordarix.monetapay.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An organisation found for easy sign-in. It travels to EasyAuthorizationFragment under
 * "clientData"; clientId and orgId are sent back with the sign-in fields.
 */
@Parcelize
data class Client(
    val clientId: String,
    val orgName: String?,
    val orgInn: String?,
    val orgAddress: String,
    val orgPhone: String,
    val orgId: String,
) : Parcelable
