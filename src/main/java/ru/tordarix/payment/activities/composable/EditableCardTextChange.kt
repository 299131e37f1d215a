/*
 * Value-change callback that writes each received string into the held text state.
 */
package ru.tordarix.payment.activities.composable

import androidx.compose.runtime.MutableState

internal class EditableCardTextChange(private val text: MutableState<String>) : (String) -> Unit {

  override fun invoke(it: String) {
    text.value = it
  }
}
