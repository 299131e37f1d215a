package ru.tordarix.zhkh.fragments.user_profile.new_profile.composable

import ru.tordarix.zhkh.fragments.user_profile.new_profile.UserProfileViewModel

/**
 * Passes the save tap straight to the view model, with no UI work here.
 */
internal class SaveProfileClick(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
            viewModel.onClickSaveButton()
    }
}
