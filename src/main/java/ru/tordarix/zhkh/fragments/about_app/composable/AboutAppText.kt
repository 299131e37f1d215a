/*
 * Provides a styled text composable for the about-app screen that reads its string, color, font
 * size and line height from resources, plus a design-time preview.
 */
package ru.tordarix.zhkh.fragments.about_app.composable

import androidx.annotation.StringRes
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun AboutAppText(@StringRes textResource: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(textResource),
        modifier = modifier,
        color = colorResource(R.color.title_text_color),
        fontSize = dimensionResource(R.dimen.text_size_normal).value.sp,
        lineHeight = dimensionResource(R.dimen.line_height).value.sp,
    )
}

@Preview
@Composable
private fun Preview() {
    Surface {
        AboutAppText(textResource = R.string.about_text)
    }
}
