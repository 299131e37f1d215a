/*
 * Holds one stored composable lambda that renders SettingsScreen with ten empty callbacks and a
 * SettingsFragmentViewModel obtained from Koin. The callbacks are passed by position, so what each
 * one handles follows SettingsScreen's parameter order.
 */
package ru.tordarix.zhkh.fragments.settings.composable

import androidx.compose.runtime.Composable
import org.koin.androidx.compose.koinViewModel
import ru.tordarix.zhkh.fragments.settings.SettingsFragmentViewModel

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsSettingsScreenKt {
    internal val `lambda-1`: @Composable () -> Unit =
        {
            SettingsScreen(
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                {},
                koinViewModel<SettingsFragmentViewModel>(),
            )
        }
}
