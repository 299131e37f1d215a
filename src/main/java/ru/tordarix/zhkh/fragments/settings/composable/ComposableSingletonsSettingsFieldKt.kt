/*
 * Holds one stored composable lambda that renders a SettingsField for the profile menu entry with
 * the user-settings icon; its click handler is empty, so tapping it does nothing.
 */
package ru.tordarix.zhkh.fragments.settings.composable

import androidx.compose.runtime.Composable
import ru.tordarix.zhkh.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsSettingsFieldKt {
    internal val `lambda-1`: @Composable () -> Unit =
        {
            SettingsField(
                onClick = {},
                iconLeadingResource = R.drawable.ic_user_settings,
                textIdResource = R.string.settings_profile_menu_text,
            )
        }
}
