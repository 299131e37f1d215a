/*
 * Callback that sets the held editing flag to true each time it is invoked.
 */
package ru.tordarix.payment.activities.composable

import androidx.compose.runtime.MutableState

internal class EditableCardStartEditing(private val isEditing: MutableState<Boolean>) : () -> Unit {

  override fun invoke() {
    isEditing.value = true
  }
}
