/*
 * Click handler that resets the held text state to an empty string.
 */
package ru.tordarix.payment.activities.composable

import androidx.compose.runtime.MutableState

internal class EditableCardClearText(private val text: MutableState<String>) : () -> Unit {

  override fun invoke() {
    text.value = ""
  }
}
