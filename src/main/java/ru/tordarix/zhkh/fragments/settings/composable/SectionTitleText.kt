/*
 * Shows a settings section heading: a string resource rendered in the title colour at the small
 * text size, padded by default on the start, top and end sides only, so the next item sits
 * directly below it.
 */
package ru.tordarix.zhkh.fragments.settings.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun SectionTitleText(
    textIdResource: Int,
    padding: PaddingValues = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp)
){
    Text(
        modifier = Modifier
            .padding(padding),
        text = stringResource(textIdResource),
        color = colorResource(R.color.title_text_color),
        fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
    )
}

@Composable
@Preview
private fun Preview() {
    // The preview adds a 16dp bottom padding that the default leaves out.
    Surface {
        SectionTitleText(
            textIdResource = R.string.settings_header_user,
            padding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
        )
    }
}
