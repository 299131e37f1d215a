/*
 * Parcelable push record with ids, date, titles, message and a watched flag. Only infoType is
 * mutable and nullable.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushData(
    val idPush: String,
    val accountId: String,
    val datePush: String,
    val titlePush:String,
    val titleMessagePush:String,
    val messagePush: String,
    val watchedPush: Boolean,
    var infoType: String?
) : Parcelable
