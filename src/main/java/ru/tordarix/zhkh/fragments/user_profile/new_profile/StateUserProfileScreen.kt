/*
 * Enumerates the profile screen states: name, phone and email input, then saving.
 */
package ru.tordarix.zhkh.fragments.user_profile.new_profile

enum class StateUserProfileScreen {
    NAME_INPUT,
    PHONE_INPUT,
    EMAIL_INPUT,
    SAVE_DATA
}
