/*
 * Clears a text input by passing an empty string to its change callback.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

internal class ClearFieldValue(private val onValueChange: (String) -> Unit) : () -> Unit {
    override operator fun invoke() {
        onValueChange("")
    }
}
