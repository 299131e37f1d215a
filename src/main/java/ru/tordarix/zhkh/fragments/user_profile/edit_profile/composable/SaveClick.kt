/*
 * Adapts the view model's save handler into a no-argument callback for a button's click.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileViewModel

internal class SaveClick(private val viewModel: EditUserProfileViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.saveButtonClick()
    }
}
