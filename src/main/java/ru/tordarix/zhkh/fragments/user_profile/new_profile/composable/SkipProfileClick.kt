package ru.tordarix.zhkh.fragments.user_profile.new_profile.composable

import androidx.compose.ui.focus.FocusManager
import ru.tordarix.zhkh.fragments.user_profile.new_profile.UserProfileViewModel

/**
 * Tells the view model first, then force-clears focus so no field keeps it.
 */
internal class SkipProfileClick(private val viewModel: UserProfileViewModel, private val focusManager: FocusManager) : () -> Unit {
    override fun invoke() {
        viewModel.onClickSkipButton()
        focusManager.clearFocus(true)
    }
}
