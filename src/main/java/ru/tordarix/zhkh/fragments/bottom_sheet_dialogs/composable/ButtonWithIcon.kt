/*
 * Draws a rounded, outlined Material 3 button for bottom sheet dialogs: an 18 dp icon followed by
 * a text label, both loaded from resource IDs. Callers supply the click handler, the outer
 * modifier, an icon modifier (which can add spacing) and the container color, while the content
 * color is always black. A preview renders one instance with a QR icon.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.composable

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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun ButtonBottomSheetDialog(onClick: () -> Unit,
                            modifier: Modifier,
                            iconModifier: Modifier,
                            backgroundColor: Color,
                            iconResource: Int,
                            textResource: Int){
     Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor,
            colorResource(R.color.black)
            ),
        border = BorderStroke(1.dp, colorResource(R.color.bottom_sheet_button_border_color))
    ) {
        // The row fills the button's width and starts at the left, so the content is left-aligned
        // instead of centered.
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            Icon(
                painter = painterResource(id = iconResource),
                null,
                modifier = iconModifier
                    .align(Alignment.CenterVertically)
                    .size(18.dp)
            )
            Text(
                text = stringResource(id = textResource),
                fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                fontWeight = FontWeight.Normal)
        }
    }

}

@Preview(showBackground = true)
@Composable
private fun PreviewButtonBottomSheetDialog(){
    // The end padding on the icon modifier leaves a 12 dp gap before the label.
    ButtonBottomSheetDialog(onClick = { },
            modifier = Modifier,
            iconModifier = Modifier.padding(end = 12.dp),
            backgroundColor = colorResource(id = R.color.pay_requisites_background_item),
            iconResource = R.drawable.ic_qr_2,
            textResource = R.string.recipient_pay_button_qr
            )
}
