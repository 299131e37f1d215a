/*
 * Draws an outlined Material 3 button with an optional leading icon before a text label. Shape,
 * border, colors and modifier come from the caller and are passed on unchanged.
 */
package ru.tordarix.zhkh.composable.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun OutlinedButtonWithIcon(
    onClick: () -> Unit,
    modifier: Modifier,
    text: String,
    iconResource: Int? = null,
    shape: RoundedCornerShape,
    borderStroke: BorderStroke,
    colors: ButtonColors
){
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        border = borderStroke
    ) {
        // The icon appears only when a drawable id is given; with null, the button shows the label
        // alone.
        if(iconResource != null) {
            Icon(
                painter = painterResource(iconResource),
                contentDescription = "",
                modifier = Modifier.padding(end = 12.dp)
            )
        }
        // Font size is read as a dimension resource, and its number is reused as sp, so a 14dp
        // resource gives 14.sp.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp
        )
    }
}
