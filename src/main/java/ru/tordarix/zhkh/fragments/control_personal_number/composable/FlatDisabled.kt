/*
 * Renders a card for one Flat: a header row with a pictogram, the flat name and an overflow menu,
 * then a fixed heading, the flat's orgInformation and address, and one outlined contact button.
 * The only state held here is the local flag that opens the menu, and every user action leaves
 * through the two callbacks. The delete menu item hands the whole Flat to onDeleteFlat, while the
 * contact button hands only flat.accountId to onClickContactCompany. Sizes, colours and most texts
 * come from resources, so the card's look follows those values.
 */
package ru.tordarix.zhkh.fragments.control_personal_number.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.composable.DropDownMenuItem
import ru.tordarix.zhkh.composable.button.OutlinedButtonWithIcon
import ru.tordarix.zhkh.domain.models.Flat

@Composable
fun FlatDisabled(
    flat: Flat,
    onClickContactCompany: (String) -> Unit,
    onDeleteFlat: (Flat) -> Unit,
){
    // Menu-open flag, remembered across recompositions of this card. It starts closed and is reset
    // to false on dismiss and after the delete item runs.
    var expanded by remember{ mutableStateOf(false) }
    // Modifier order matters here. The shadow comes before the clip, so the shadow is drawn
    // outside the rounded shape and is not cut off. The background comes after the clip, so the
    // white fill takes the rounded corners. The padding comes last, so the 16.dp inset applies to
    // the content inside the white card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = dimensionResource(id = R.dimen.shadow_value),
                spotColor = colorResource(id = R.color.text_element_color),
                ambientColor = colorResource(id = R.color.text_element_color),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius)),
            )
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius)))
            .background(colorResource(R.color.simple_white))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            // An empty contentDescription leaves the pictogram without a spoken label, unlike a
            // null one.
            Image(painter = painterResource(id = R.drawable.pictogram_flat), contentDescription = "")
            // weight(1f) gives the name all the width the icon and menu button leave free. This
            // pushes the menu button to the right edge, and a long name wraps instead of squeezing
            // the button.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp),
                text = flat.name,
                fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                color = colorResource(id = R.color.text_element_color),
            )
            // The Box wraps both the button and the menu so the DropdownMenu opens anchored to the
            // button's position.
            Box(modifier = Modifier.align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart) {
                // Tapping only opens the menu. The 4.dp padding is applied before size(16.dp), so
                // the icon area inside is 8.dp across.
                IconButton(
                    onClick = {
                        expanded = true
                    },
                    content = {
                        Image(
                            painterResource(id = R.drawable.ic_menu_more),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.text_element_color)),
                        contentDescription = null,

                        )
                             },
                    modifier = Modifier
                        .padding(4.dp)
                        .size(16.dp)
                )
                // Tapping outside the menu or pressing back triggers onDismissRequest, which
                // closes the menu without calling any callback.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier
                        .background(colorResource(R.color.simple_white))
                        .clip(
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.context_menu_corner_radius)
                            )
                        )
                        .padding(
                            horizontal = 16.dp,
                        ),

                    ) {
                    // The callback runs first, and then the menu is closed. The flag is cleared
                    // even if the parent removes this card as a result.
                    DropDownMenuItem(
                        onClick = {
                            onDeleteFlat(flat)
                            expanded = false
                        },
                        itemTextResource = R.string.drop_down_item_delete_flat,
                        iconResource = R.drawable.ic_basket
                    )
                }
            }
        }
        // A fixed resource string, not a field of flat, so every card built here shows the same
        // heading.
        Text(
            modifier = Modifier.Companion.padding(vertical = 24.dp),
            text =  stringResource(R.string.disabled_access_account_text),
            fontSize = dimensionResource(id = R.dimen.text_size_title).value.sp,
            fontWeight = FontWeight.Medium,
        )
        // The bottom padding separates the organisation text from the address below it. The 20.sp
        // line height keeps multi-line text evenly spaced.
        Text(
            modifier = Modifier.padding(bottom = 24.dp),
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            lineHeight = 20.sp,
            text = flat.orgInformation,
            color = colorResource(id = R.color.text_element_color),
        )
        Text(
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            lineHeight = 20.sp,
            text = flat.address,
            color = colorResource(id = R.color.text_element_color),

            )
        // A full-width row holding a single weighted button, so the button stretches across the
        // card apart from the 6.dp end padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Only the accountId string is passed out, not the Flat, which matches the (String) ->
            // Unit callback type.
            OutlinedButtonWithIcon(
                onClick = { onClickContactCompany(flat.accountId) },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 6.dp),
                text = stringResource(R.string.disabled_contact_us_button),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius)),
                borderStroke = BorderStroke(1.dp, colorResource(id = R.color.button_outline_color)),
                colors =  ButtonDefaults.outlinedButtonColors(
                    contentColor = colorResource(R.color.button_outline_color)
                )
            )
        }

    }
}
