/*
 * Draws a full-width strip whose background fades from translucent black at the top to fully
 * transparent at the bottom, giving a soft shadow edge below whatever sits above it.
 */
package ru.tordarix.zhkh.fragments.settings.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BottomShadow(alpha: Float = 0.1f, height: Dp = 4.dp) {
    // With the defaults, the top edge is black at 10% opacity and the fade spans 4 dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = alpha),
                        Color.Transparent
                    )
                )
            )
    )
}
