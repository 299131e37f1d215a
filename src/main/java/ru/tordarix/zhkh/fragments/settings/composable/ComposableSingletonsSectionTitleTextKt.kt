/*
 * Holds one stored composable lambda that renders SectionTitleText with the settings section title
 * string, so the same lambda instance can be reused.
 */
package ru.tordarix.zhkh.fragments.settings.composable

import androidx.compose.runtime.Composable
import ru.tordarix.zhkh.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsSectionTitleTextKt {
    internal val `lambda-1`: @Composable () -> Unit =
        {
            SectionTitleText(textIdResource = R.string.settings_section_title)
        }
}
