/*
 * Keeps a time stamp for each category in one private shared-preferences file, so callers can mark
 * a category as refreshed and later ask whether thirty days have passed.
 */
package ru.tordarix.monetapay.utils

import android.content.Context
import android.content.SharedPreferences

object MonetaPreferences {

    private const val CUSTOM_PREF_NAME = "monetapay_settings"

    fun getInstance(context: Context): SharedPreferences {
        return context.getSharedPreferences(CUSTOM_PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The edits are saved with apply, which writes them asynchronously.
     */
    private inline fun SharedPreferences.editMe(operation: (SharedPreferences.Editor) -> Unit) {
        val editMe = edit()
        operation(editMe)
        editMe.apply()
    }

    fun SharedPreferences.categoryUpdated(category: String) {
        editMe {
            it.putLong(category, System.currentTimeMillis())
        }
    }

    fun SharedPreferences.needUpdateCategory(category: String): Boolean {
        // 86400000 ms is one day, so the limit is 30 days; a category that was never marked reads
        // as 0 and always needs an update.
        return System.currentTimeMillis() - getLong(category, 0) > 86400000L * 30
    }

    // assigning any value clears all stored preferences
    var SharedPreferences.clearValues: () -> Unit
        get() = { }
        set(value) {
            editMe {
                it.clear()
            }
        }
}
