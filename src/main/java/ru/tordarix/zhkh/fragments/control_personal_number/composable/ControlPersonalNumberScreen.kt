/*
 * Builds one scrolling screen for managing personal accounts. It shows a fixed "add" row at the
 * top, then a section of flats, then a section of payment templates. The composable keeps no state
 * of its own: it draws the lists it is given and hands every click back to the caller through its
 * lambda parameters. Flats are sent to one of two row composables according to their
 * limited-licence flag, and an empty list drops its whole section, spacer included.
 */
package ru.tordarix.zhkh.fragments.control_personal_number.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.domain.models.Flat
import ru.tordarix.zhkh.fragments.settings.composable.SettingsField

/**
 * The caller owns both lists and every action. Each callback receives the affected flat, template
 * or string, so the caller does not have to map row positions back to items.
 */
@Composable
fun ControlPersonalNumberScreen(
    addPersonalNumberOnClick: () -> Unit,
    watchTemplateOnClick: (PaymentTemplate) -> Unit,
    payTemplateOnClick: (PaymentTemplate) -> Unit,
    deleteTemplateOnClick: (PaymentTemplate) -> Unit,
    payFlatOnClick: (Flat) -> Unit,
    watchInvoiceFlatOnClick: (Flat) -> Unit,
    deleteFlatOnClick: (Flat) -> Unit,
    contactCompanyOnClick: (String) -> Unit,
    flats: List<Flat>,
    templates: List<PaymentTemplate>,
) {
    Surface() {
        // The 12dp content padding surrounds the whole list, and the 16dp spacing applies between
        // every item, spacers included. A section break therefore measures 16 + 44 + 16 = 76dp
        // between the last row above and the first row of the section.
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.background_bottom_view_color)),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // This row comes first whatever the lists hold, so a user with no flats and no
            // templates still sees it.
            item {
                SettingsField(
                    iconLeadingResource = R.drawable.ic_add_personal_number,
                    textIdResource = R.string.bottom_sheet_input_cabinet_title,
                    shadowValue = dimensionResource(R.dimen.shadow_value),
                    onClick = { addPersonalNumberOnClick() }
                )
            }
            // The flat spacer is added only together with flats. With no flats, only the template
            // spacer separates templates from the add row.
            if (flats.isNotEmpty()) {
                item { Spacer(Modifier.height(44.dp))}
                // No key is given, so rows are identified by their position in the list rather
                // than by the flat they show.
                items(
                    count = flats.size,
                ) { index ->
                    val currentFlat = flats[index]
                    // The disabled row receives the contact and delete callbacks unchanged and
                    // supplies their arguments itself. The full row instead gets no-argument
                    // lambdas already bound to currentFlat.
                    if (currentFlat.isLimitedLicence) {
                        FlatDisabled(
                            flat = currentFlat,
                            onClickContactCompany = contactCompanyOnClick,
                            onDeleteFlat = deleteFlatOnClick
                        )
                    } else {
                        FlatItem(
                            flat = currentFlat,
                            onClickInvoice = { watchInvoiceFlatOnClick(currentFlat) },
                            onClickPay = { payFlatOnClick(currentFlat) },
                            onDeleteFlat = { deleteFlatOnClick(currentFlat) }
                        )
                    }
                }
            }
            // Templates follow the same pattern as flats, with each callback passed through
            // unchanged for TemplateItem to call with its template.
            if (templates.isNotEmpty()) {
                item { Spacer(Modifier.height(44.dp))}
                items(
                    count = templates.size,
                ) { index ->
                    TemplateItem(
                        template = templates[index],
                        watchTemplateOnClick = watchTemplateOnClick,
                        payTemplateOnClick = payTemplateOnClick,
                        deleteTemplateOnClick = deleteTemplateOnClick
                    )
                }
            }
        }
    }
}

/**
 * Every callback is a no-op, so the preview shows only the layout.
 */
@Preview
@Composable
private fun ControlPersonalNumberScreenPreview () {
    // The preview shows a regular flat, a limited-licence flat that takes the disabled branch, and
    // one more regular flat.
    ControlPersonalNumberScreen(
        addPersonalNumberOnClick = {},
        watchTemplateOnClick = {},
        payTemplateOnClick = {},
        deleteTemplateOnClick = {},
        payFlatOnClick = {},
        watchInvoiceFlatOnClick = {},
        deleteFlatOnClick = {},
        contactCompanyOnClick = {},
        flats = listOf(
            Flat(
                name = "Хата на патриаршей",
                accountId = "0bc-12ez-y",
                personalNumber = "0bc-12ez-y",
                sum = 1090.09,
                address = "Новожиловксий переулок 12а"
            ),
            Flat(
                name = "Хата на забронной",
                accountId = "0bc-12ez-y",
                personalNumber = "0bc-12ez-y",
                sum = 1090.09,
                address = "Новожиловксий переулок 12а",
                isLimitedLicence = true
            ),
            Flat(
                name = "Хата на забронной",
                accountId = "0bc-12ez-y",
                personalNumber = "0bc-12ez-y",
                sum = 1090.09,
                address = "Новожиловксий переулок 12а",
            )
        ),
        templates = listOf(
            PaymentTemplate(
                templateName = "Вывоз мусора",
                paymentSum = 200.5,
                organizationName = "Свободы чистой совести 2"
            )
        )
    )
}
