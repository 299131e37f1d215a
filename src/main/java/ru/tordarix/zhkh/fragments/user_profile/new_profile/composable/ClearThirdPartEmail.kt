package ru.tordarix.zhkh.fragments.user_profile.new_profile.composable

import ru.tordarix.zhkh.fragments.user_profile.new_profile.UserProfileViewModel

/**
 * Clears the email by sending an empty string to the view model.
 */
internal class ClearThirdPartEmail(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateEmail("")
    }
}
