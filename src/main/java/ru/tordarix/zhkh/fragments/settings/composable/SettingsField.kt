/*
 * Draws one tappable row of a settings list: a white card with rounded corners and an optional
 * shadow, holding a leading icon, a label and an optional trailing icon. The caller supplies the
 * click handler and all resources. The card's shape, shadow, background and touch area come from
 * the order of modifiers on the outer Box. The Row's weights divide the width among the icon and
 * label slots.
 */
package ru.tordarix.zhkh.fragments.settings.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.R

@Composable
fun SettingsField(
    onClick: () -> Unit,
    iconLeadingResource: Int,
    textIdResource: Int,
    padding: PaddingValues = PaddingValues(0.dp),
    shadowValue: Dp = 0.dp,
    iconTrailingIcon: Int? = null
) {
    // The outer padding comes first, so the shadow, fill and click area lie inside it. The shadow
    // is drawn before the clip so the clip does not cut it off. The background follows the clip,
    // so the white fill takes the rounded corners. The clickable comes last, so the ripple and
    // touch area are also rounded. With the default shadowValue of 0.dp, no shadow shows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding)
            .shadow(
                elevation = shadowValue,
                shape = RoundedCornerShape(10.dp),
                ambientColor = colorResource(R.color.shadow_color),
                spotColor = colorResource(R.color.shadow_color)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.simple_white))
            .clickable {
                onClick()
            }
    ) {
        // The weights are 1, 8 and 1. Without a trailing icon, the label takes 8/9 of the width
        // left after the 12dp padding instead of 8/10.
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(iconLeadingResource),
                contentDescription = "",
                modifier = Modifier
                    .size(34.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(8f)
                    .padding(start = 8.dp),
                text = stringResource(textIdResource),
                color = colorResource(R.color.title_text_color),
            )
            // A null trailing icon removes the slot entirely, not just its image.
            if (iconTrailingIcon != null) {
                Image(
                    painter = painterResource(iconTrailingIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .size(16.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.button_qr_color))
                )
            }
        }
    }
}

@Composable
@Preview
private fun Preview() {
    Surface {
        // The preview shows both icons, a 1dp shadow and 16dp side insets.
        SettingsField(
            onClick = {},
            iconLeadingResource = R.drawable.ic_bell_24,
            textIdResource = R.string.settings_title_news,
            padding = PaddingValues(start = 16.dp, end = 16.dp),
            shadowValue = 1.dp,
            iconTrailingIcon = R.drawable.ic_plus_16
        )
    }
}
