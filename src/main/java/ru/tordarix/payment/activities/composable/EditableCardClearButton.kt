/*
 * Shows an outlined clear icon button that empties the given text state when tapped.
 */
package ru.tordarix.payment.activities.composable

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun EditableCardClearButton(text: MutableState<String>) {
  // Remembering keyed on the state reuses one handler across recompositions until a different
  // state is passed.
  IconButton(
    onClick = remember(text) { EditableCardClearText(text) },
    content = { Icon(imageVector = Icons.Outlined.Clear, contentDescription = "Clear") }
  )
}
