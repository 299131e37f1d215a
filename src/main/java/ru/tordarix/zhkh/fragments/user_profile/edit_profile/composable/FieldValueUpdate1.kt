/*
 * Text change callback that hands each new string to the view model's updateFieldValue unchanged.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileViewModel

internal class FieldValueUpdate1(private val viewModel: EditUserProfileViewModel) : (String) -> Unit {
    override operator fun invoke(it: String) {
        viewModel.updateFieldValue(it)
    }
}
