/*
 * Provides one stored composable that renders the ic_more drawable with a button_more_color tint.
 */
package ru.tordarix.zhkh.fragments.control_personal_number.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ru.tordarix.zhkh.R

internal object `ComposableSingletons$TemplateItemKt` {
  /**
   * Because the value is held in an object, every caller shares this one lambda instead of
   * building a new one.
   */
  internal val lambda_1: @Composable () -> Unit = { 
    Image(painter = painterResource(id = R.drawable.ic_more), contentDescription = "", colorFilter = ColorFilter.tint(colorResource(id = R.color.button_more_color)))
  }
}
