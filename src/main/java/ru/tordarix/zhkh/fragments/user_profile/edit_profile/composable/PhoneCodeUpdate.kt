/*
 * Callback for choosing a phone code: passes the selected PhoneCode object straight to the view
 * model's updatePhoneCode.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import ru.tordarix.zhkh.domain.models.PhoneCode
import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileViewModel

internal class PhoneCodeUpdate(private val viewModel: EditUserProfileViewModel) : (PhoneCode) -> Unit {
    override operator fun invoke(it: PhoneCode) {
        viewModel.updatePhoneCode(it)
    }
}
