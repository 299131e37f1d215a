/*
 * Flips a shared MutableState flag; the write makes Compose recompose code that reads it.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import androidx.compose.runtime.MutableState

internal class ToggleExpandedState(private val expanded: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        expanded.value = !expanded.value
    }
}
