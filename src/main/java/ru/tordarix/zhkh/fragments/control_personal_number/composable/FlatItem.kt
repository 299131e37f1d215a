/*
 * Renders one flat as a card: a header row with a pictogram, the flat name and an overflow menu,
 * then the personal number, organization text and address, then optional invoice and pay buttons.
 * Each user action is passed up through a callback that receives the same Flat, so the card keeps
 * no data of its own. Its only local state is the menu's open flag. A preview at the end shows the
 * card with a sample Flat and empty handlers.
 */
package ru.tordarix.zhkh.fragments.control_personal_number.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.tordarix.zhkh.composable.DropDownMenuItem
import ru.tordarix.zhkh.composable.button.OutlinedButtonWithIcon
import ru.tordarix.zhkh.domain.models.Flat
import ru.tordarix.zhkh.R

/**
 * The three callbacks are the card's only output. onDeleteFlat is the last parameter, so a caller
 * can pass it as a trailing lambda, as the preview does.
 */
@Composable
fun FlatItem(flat: Flat,
             onClickInvoice: (Flat) -> Unit,
             onClickPay: (Flat) -> Unit,
             onDeleteFlat: (Flat) -> Unit
) {
    // Only the icon button sets this to true; dismissing the menu or choosing delete sets it back
    // to false. Because it uses remember and not rememberSaveable, an open menu is not restored
    // after the composable leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // Modifier order matters here: the shadow comes before clip so the shadow is not cut away,
    // clip comes before background so the white fill gets the rounded corners, and padding comes
    // last so the 16 dp inset is inside the white area.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = dimensionResource(id = R.dimen.shadow_value),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius)),
                ambientColor = colorResource(id = R.color.text_element_color),
                spotColor = colorResource(id = R.color.text_element_color)
            )
            .clip(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius))
            )
            .background(colorResource(id = R.color.simple_white))
            .padding(16.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            Image(
                painter = painterResource(R.drawable.pictogram_flat),
                contentDescription = ""
            )
            // weight(1f) gives the name all the width the image and menu button leave, which
            // pushes the menu button to the end of the row.
            Text(
                text = flat.name,
                fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                color = colorResource(id = R.color.text_element_color),
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp),
            )
            // The button and the DropdownMenu share this Box so the menu opens anchored at the
            // button's position.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            ) {
                // Padding comes before size, so the 16 dp icon area sits inside a 4 dp margin, 24
                // dp across in total.
                IconButton(
                    onClick = { expanded = true },
                    modifier = Modifier
                        .padding(4.dp)
                        .size(16.dp)
                ) {
                    Icon(painter = painterResource( id = R.drawable.ic_more),
                        modifier = Modifier
                            .fillMaxSize(),
                        contentDescription = "",
                        tint = colorResource(id =
                            R.color.text_element_color
                        )
                    )
                }
                // The menu is shown only while expanded is true; a tap outside it calls
                // onDismissRequest, which closes it without deleting.
                DropdownMenu(expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier
                        .background(colorResource(id = R.color.simple_white))
                        .clip(
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.context_menu_corner_radius)
                            )
                        )
                        .padding(horizontal = 16.dp),
                ) {
                    // The flat is handed to onDeleteFlat first, then the menu is closed in the
                    // same click, so the card does not remove the flat itself.
                    DropDownMenuItem(onClick = {
                        onDeleteFlat(flat)
                        expanded = false
                    }, itemTextResource = R.string.drop_down_item_delete_flat,
                        iconResource = R.drawable.ic_basket
                    )
                }
            }
        }
        // A fixed label is put before the number, so a personalNumber of "123" shows as "л/с 123".
        Text(text = String.format("л/с %s", flat.personalNumber),
            fontSize = dimensionResource(id = R.dimen.text_size_title).value.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(vertical = 24.dp),
        )
        // The 24 dp bottom padding separates the organization text from the address below it.
        Text(text = flat.orgInformation,
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            color = colorResource(id = R.color.text_element_color),
            lineHeight = 20.sp,
            modifier = Modifier
                .padding(bottom = 24.dp),
        )
        Text(text = flat.address,
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            color = colorResource(id = R.color.text_element_color),
            lineHeight = 20.sp,
        )
        // Each visible button gets weight(1f). With both shown, they split the width equally and
        // their 6 dp paddings make a 12 dp gap. With only one shown, it takes the full width. With
        // neither, the row is empty but its 24 dp top padding still takes space.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The invoice button appears only when the Flat's visibleInvoice flag is true.
            if (flat.visibleInvoice) {
                OutlinedButtonWithIcon(onClick = { onClickInvoice(flat) },
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 6.dp),
                    text = stringResource(id = R.string.invoice_button),
                    iconResource = R.drawable.ic_invoice,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius)),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(
                            id =
                                R.color.button_outline_color
                        )
                    ),
                    borderStroke = BorderStroke(1.dp, colorResource(id = R.color.button_outline_color)),
                )
            }
            // The pay button appears only when visiblePay is true. Its start padding mirrors the
            // invoice button's end padding.
            if (flat.visiblePay) {
                OutlinedButtonWithIcon(onClick = { onClickPay(flat) },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.dp),
                    text = stringResource(id = R.string.pay_button),
                    iconResource = R.drawable.ic_wallet,
                    shape = RoundedCornerShape(dimensionResource(id =
                        R.dimen.main_button_corner_radius)
                    ),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(
                            id = R.color.button_outline_color)
                    ),
                    borderStroke = BorderStroke(1.dp, colorResource(id = R.color.button_outline_color)),
                )
            }
        }
    }
}

/**
 * Builds a Flat from positional sample values. The trailing empty lambda fills onDeleteFlat, so
 * every action in the preview does nothing.
 */
@Composable
@Preview
private fun PreviewFlat() {
    FlatItem(
        flat = Flat(
            "л/с 88005555525", "00-asds-s", 0.0, "Примерная 1",
        ), onClickInvoice = {}, onClickPay = {}
    ) {

    }
}
