/*
 * Enumerates three kinds of user field, and Parcelize makes each constant parcelable.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TypeUserField : Parcelable {
    NAME,
    PHONE,
    EMAIL
    ;
}
