package ru.tordarix.zhkh.fragments.user_profile.new_profile.composable

import androidx.compose.runtime.MutableState

/**
 * Each call flips the shared flag; two calls restore the original value.
 */
internal class ToggleExpandedPhone(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
