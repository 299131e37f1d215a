/*
 * Holds two fixed composable section headers for lazy list items. Each draws SectionTitleText with
 * its own string resource and the same padding of 10 dp at the start and 16 dp at the top.
 */
package ru.tordarix.zhkh.fragments.control_personal_number.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.fragments.settings.composable.SectionTitleText

internal object `ComposableSingletons$ControlPersonalNumberScreenKt` {
  /**
   * Header over the flat entries. It is stored as a value, so one lambda instance is reused on
   * every composition.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = { 
    SectionTitleText(
          title = R.string.control_personal_number_flat_title,
        paddingValues = PaddingValues(start = 10.dp, top = 16.dp)
    )
  }
  
  /**
   * Header over the template entries, with the same padding as the flat header.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = { 
    SectionTitleText(
          title = R.string.control_personal_number_template_title,
        paddingValues = PaddingValues(start = 10.dp, top = 16.dp)
    )
  }
}
