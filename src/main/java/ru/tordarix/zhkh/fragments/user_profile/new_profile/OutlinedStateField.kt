/*
 * Enumerates four field states: error, edit, add and none.
 */
package ru.tordarix.zhkh.fragments.user_profile.new_profile

enum class OutlinedStateField {
    ERROR,
    EDIT,
    ADD,
    NONE
}
