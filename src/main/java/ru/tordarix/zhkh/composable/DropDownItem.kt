/*
 * Builds one Material 3 dropdown menu row from resource ids. The row has a text label and a 14 dp
 * leading icon, both tinted with the context menu text color, and taps are forwarded to the given
 * onClick.
 */
package ru.tordarix.zhkh.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.tordarix.zhkh.R

/**
 * itemTextResource must be a string resource id and iconResource a drawable id, because both are
 * resolved with stringResource and painterResource.
 */
@Composable
fun DropDownMenuItem(onClick: () -> Unit, itemTextResource: Int, iconResource: Int) {
    // The dimension's numeric value is reused as sp, so a 12dp dimension gives 12sp text.
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(id = itemTextResource),
                color = colorResource(id = R.color.context_menu_text_color),
                fontSize = dimensionResource(R.dimen.context_menu_text_size).value.sp
            )
        },
        onClick = { onClick() },
        leadingIcon = {
            Image(
                painter = painterResource(id = iconResource),
                contentDescription = "",
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(
                    colorResource(id = R.color.context_menu_text_color)
                )
            )
        }
    )
}
