/*
 * Draws a back-arrow icon button and passes taps straight to the caller's handler; the
 * auto-mirrored arrow flips direction in right-to-left layouts.
 */
package ru.tordarix.payment.activities.composable

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun NewToolbarBackButton(onBackPressed: () -> Unit) {
  IconButton(
    onClick = onBackPressed,
    content = {
      Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back button",
      )
    }
  )
}
