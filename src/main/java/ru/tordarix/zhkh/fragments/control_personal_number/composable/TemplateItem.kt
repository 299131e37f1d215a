/*
 * Renders one saved payment template as a card: a header row with an icon, the template name and
 * an overflow menu, then the personal account number, the organization details and the payer
 * address, and finally a row of two outlined buttons. The only state it keeps is whether the menu
 * is open. Every user action goes back to the caller through one of three callbacks, and each
 * callback receives the same template that was passed in. Viewing and paying are triggered by
 * buttons, while deleting is reached only through the dropdown menu, which closes after the delete
 * callback runs.
 */
package ru.tordarix.zhkh.fragments.control_personal_number.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.models.getOrganizationInformation
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.composable.DropDownMenuItem
import ru.tordarix.zhkh.composable.button.OutlinedButtonWithIcon

/**
 * None of the three callbacks runs during composition. Each is invoked only from a click handler,
 * so the caller decides what viewing, paying or deleting actually does.
 */
@Composable
fun TemplateItem(
    template: PaymentTemplate,
    watchTemplateOnClick: (PaymentTemplate) -> Unit,
    payTemplateOnClick: (PaymentTemplate) -> Unit,
    deleteTemplateOnClick: (PaymentTemplate) -> Unit,
) {
    // The menu's open flag survives recomposition through remember and starts false, so the menu
    // is hidden at first. Because it uses remember rather than rememberSaveable, the flag resets
    // to closed after a configuration change.
    var expanded by remember { mutableStateOf(false) }

    // The modifier order matters. The shadow comes before the clip so it is drawn outside the
    // rounded shape. The clip comes before the background so the white fill gets rounded corners.
    // Padding comes last so the content sits 16dp inside the white area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = dimensionResource(id = R.dimen.shadow_value),
                shape = RoundedCornerShape(dimensionResource(R.dimen.main_button_corner_radius)),
                ambientColor = colorResource(R.color.text_element_color),
                spotColor = colorResource(R.color.text_element_color)
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.main_button_corner_radius)))
            .background(colorResource(R.color.simple_white))
            .padding(16.dp)

    ) {
        Row {
            Image(painter = painterResource(id = R.drawable.picktogram_template_yellow),
                contentDescription = "")
            val templateName = template.templateName
            // weight(1f) gives the name all the width left over in the row, which pushes the menu
            // box to the right edge. The 12dp start padding separates the name from the icon.
            Text(
                templateName,
                modifier = Modifier
                    .weight(1f)
                    .align(alignment = Alignment.CenterVertically)
                    .padding(12.dp, 0.dp, 0.dp, 0.dp),
                fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
                color = colorResource(id = R.color.text_element_color)
            )
            // The Box wraps both the button and the menu, so the DropdownMenu opens anchored at
            // the button's position.
            Box(
                modifier = Modifier.align(alignment = Alignment.CenterVertically)
            ) {
                // Padding is applied before size, so the icon draws at 16dp inside a 24dp touch
                // footprint.
                IconButton(
                    onClick = { expanded = true },
                    modifier = Modifier
                        .padding(4.dp)
                        .size(16.dp)
                ) {
                    AlphaBackGroundedIcon(iconId = R.drawable.ic_bottom_context_menu)
                }
                // Menu visibility follows the expanded flag. Tapping outside the menu or pressing
                // back triggers onDismissRequest, which sets the flag back to false.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier
                        .background(colorResource(id = R.color.simple_white))
                        .clip(
                            shape = RoundedCornerShape(
                                dimensionResource(id = R.dimen.context_menu_corner_radius)
                            )
                        )
                        .padding(
                            horizontal = 16.dp
                        ),
                ) {
                    // The delete callback fires first, and only then is the menu closed. There is
                    // no confirmation step in this composable.
                    DropDownMenuItem(
                        onClick = {
                            deleteTemplateOnClick(template)
                            expanded = false
                        },
                        itemTextResource = R.string.drop_down_item_delete_template,
                        iconResource = R.drawable.ic_basket
                    )
                }
            }
        }
        // The fixed prefix is joined to the account number with the default locale. padding(0.dp,
        // 24.dp) adds 24dp above and below the number, with no horizontal padding.
        val personalNumber = String.format("л/с %s", template.personalNumber)
        Text(
            text = personalNumber,
            fontSize = dimensionResource(id = R.dimen.text_size_title).value.sp,
            modifier = Modifier.padding(0.dp, 24.dp),
            fontWeight = FontWeight.Medium
            )
        // The organization text is built by an extension function on the template. The 24dp bottom
        // padding separates it from the address.
        val organizationInformation = template.getOrganizationInformation()
        Text(
            text = organizationInformation,
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            lineHeight = 20.sp,
            color = colorResource(id = R.color.text_element_color),
            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 24.dp)
            )
        // The address has no bottom padding because the button row's 24dp top padding supplies the
        // gap.
        val payerAddress = template.payerAddress
        Text(
            text = payerAddress,
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            lineHeight = 20.sp,
            color = colorResource(id = R.color.text_element_color)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 24.dp, 0.dp, 0.dp)
        ) {
            // Both buttons use weight(1f), so they split the width equally. The 6dp end padding
            // here and the 6dp start padding on the next button combine into a 12dp gap between
            // them.
            OutlinedButtonWithIcon(
                onClick = { watchTemplateOnClick(template) },
                text = stringResource(R.string.watch_template_button),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 6.dp),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius)),
                borderStroke = BorderStroke(1.dp, colorResource(id = R.color.button_outline_color)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(id = R.color.button_outline_color))
            )
            // Only this button passes an icon, so the two buttons differ only in text, icon and
            // callback.
            OutlinedButtonWithIcon(
                onClick = { payTemplateOnClick(template) },
                text = stringResource(R.string.pay_button),
                iconResource = R.drawable.ic_wallet,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 6.dp),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.main_button_corner_radius)),
                borderStroke = BorderStroke(1.dp, colorResource(id = R.color.button_outline_color)),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(id = R.color.button_outline_color))
            )
        }
    }


}
