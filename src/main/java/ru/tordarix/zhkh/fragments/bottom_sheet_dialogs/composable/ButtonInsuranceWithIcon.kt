/*
 * Draws an outlined, rounded Material 3 button with a tinted 20 dp icon followed by a text label.
 * Its colors come from app color resources, so callers pass only the click handler, icon, text,
 * optional background and modifiers, and a preview renders one sample.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun ButtonInsuranceWithIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    @DrawableRes iconResource: Int,
    text: String,
){
    // The contentColor sets the default for the button content, but the Text below sets its own
    // color and the Icon sets its own tint.
    Button(
        onClick = { onClick() },
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = colorResource(R.color.title_text_color)
        ),
        border = BorderStroke(1.dp, colorResource(R.color.bottom_sheet_button_border_color))
    ) {
        // The Row fills the button's content width and uses Start arrangement, so icon and label
        // stay left-aligned even when the modifier makes the button wider.
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is aligned to the vertical center, overriding the Row's Top alignment. The
            // caller's iconModifier comes before size, so the preview's 12 dp end padding is added
            // outside the 20 dp icon, making it 32 dp wide.
            Icon(
                painter = painterResource(iconResource),
                contentDescription = null,
                modifier = iconModifier
                    .align(Alignment.CenterVertically)
                    .size(20.dp),
                tint = colorResource(R.color.icon_tint_color)
            )
            // The label's fixed 12 dp start padding adds to any icon padding, giving a 24 dp gap
            // in the preview.
            Text(
                text = text,
                modifier = Modifier.padding(start = 12.dp),
                color = colorResource(R.color.title_text_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewButtonInsuranceWithIcon(){
    // The preview replaces the transparent default background and passes an icon modifier,
    // exercising both optional styling parameters.
    ButtonInsuranceWithIcon(
        onClick = {},
        modifier = Modifier,
        iconModifier = Modifier.padding(end = 12.dp),
        backgroundColor = colorResource(R.color.pay_requisites_background_item),
        iconResource = R.drawable.ic_qr_2,
        text = "text"
    )
}
