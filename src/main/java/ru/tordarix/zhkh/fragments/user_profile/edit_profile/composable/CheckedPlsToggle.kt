/*
 * No-argument callback that inverts the view model's checkedPls flag, reading its current value
 * before writing the negation.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileViewModel

internal class CheckedPlsToggle(private val viewModel: EditUserProfileViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.updateCheckedPls(!viewModel.checkedPls)
    }
}
