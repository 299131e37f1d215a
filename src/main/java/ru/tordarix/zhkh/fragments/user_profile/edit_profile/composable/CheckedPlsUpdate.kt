/*
 * Forwards the received Boolean to updateCheckedPls unchanged, so the caller sets the value
 * instead of inverting it.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileViewModel

internal class CheckedPlsUpdate(private val viewModel: EditUserProfileViewModel) : (Boolean) -> Unit {
    override operator fun invoke(it: Boolean) {
        viewModel.updateCheckedPls(it)
    }
}
