/*
 * Draws a centred icon over a round, lightly tinted badge. Its size comes entirely from the
 * caller's bounds, since the box fills all the space it is given.
 */
package ru.tordarix.zhkh.fragments.control_personal_number.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ru.tordarix.zhkh.R

/**
 * Icon tinted with button_more_color on a faint circle of the same colour, filling the space its
 * button gives it.
 */
@Composable
fun AlphaBackGroundedIcon(iconId: Int) {
    val color = colorResource(id = R.color.button_more_color)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(color.copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = "",
            tint = color
        )
    }
}
