/*
 * Sends an empty string to the given change callback, the same as ClearFieldValue.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

internal class ClearPhoneValue(private val onValueChange: (String) -> Unit) : () -> Unit {
    override operator fun invoke() {
        onValueChange("")
    }
}
