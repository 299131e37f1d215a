/*
 * Builds a scrollable list of instruction rows for news, ads, carpass and autopay, and shows or
 * hides each one from the sections list and a few feature flags. Every tap goes to a lambda the
 * caller supplies, so none of these composables hold any state of their own. PossibilitiesScreen
 * sets up the surface, the scrolling and the background, then passes every argument unchanged to
 * the private Content, which makes all the visibility decisions. The preview starts a Koin
 * application with the data and presentation modules before drawing the screen.
 */
package ru.tordarix.zhkh.fragments.possibilities.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinApplication
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.CarpassSettings
import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.di.Di
import ru.tordarix.zhkh.fragments.settings.composable.SettingsField

@Composable
fun PossibilitiesScreen(
    newsInstructionOnClick: () -> Unit,
    adsInstructionOnClick: () -> Unit,
    carpassInstructionOnClick: () -> Unit,
    autopayInstructionOnClick: () -> Unit,
    sections: List<SectionItem>,
    ticketsSettings: TicketSettings,
    carpassSettings: CarpassSettings,
    isStrange: Boolean
) {
    Surface {
        // rememberScrollState keeps the scroll position across recompositions. The light gray
        // background is applied to the whole scrolling column, so it also shows below the rows
        // when they are fewer than the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .background(colorResource(R.color.light_gray)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Content(
                newsInstructionOnClick = newsInstructionOnClick,
                adsInstructionOnClick = adsInstructionOnClick,
                carpassInstructionOnClick = carpassInstructionOnClick,
                autopayInstructionOnClick = autopayInstructionOnClick,
                sections = sections,
                ticketsSettings = ticketsSettings,
                carpassSettings = carpassSettings,
                isStrange = isStrange
            )
        }
    }
}

@Composable
private fun Content(
    newsInstructionOnClick: () -> Unit,
    adsInstructionOnClick: () -> Unit,
    carpassInstructionOnClick: () -> Unit,
    autopayInstructionOnClick: () -> Unit,
    sections: List<SectionItem>,
    ticketsSettings: TicketSettings,
    carpassSettings: CarpassSettings,
    isStrange: Boolean
) {
    // Rows always appear in the same order: news, ads, carpass, then autopay. Hidden rows are
    // skipped and leave no gap. Visible rows are 6dp apart, with 12dp padding on each side and
    // 26dp at the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(top = 26.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A section missing from the list counts as visible
        if (sections.firstOrNull { it.section == "news" }?.visibility != false)
            // Section visibility alone decides this row; no settings flag applies. firstOrNull
            // means only the first "news" entry counts when a key repeats. For example,
            // [news=false, news=true] hides the row, and an empty list shows it.
            SettingsField(
                onClick = newsInstructionOnClick,
                iconLeadingResource = R.drawable.ic_possibilities_news,
                textIdResource = R.string.news_instruction,
                shadowValue = dimensionResource(R.dimen.shadow_value),
                iconTrailingIcon = R.drawable.arrow_icon
            )
        // Both conditions must hold: the "tickets" section must not be hidden and
        // ticketsSettings.isActive must be true.
        if (sections.firstOrNull { it.section == "tickets" }?.visibility != false && ticketsSettings.isActive) {
            // This ads row is keyed on the "tickets" section, not on an "ads" section, and it also
            // requires ticketsSettings.isActive.
            SettingsField(
                onClick = adsInstructionOnClick,
                iconLeadingResource = R.drawable.ic_possibilities_ads,
                textIdResource = R.string.ads_instruction,
                shadowValue = dimensionResource(R.dimen.shadow_value),
                iconTrailingIcon = R.drawable.arrow_icon
            )
        }
        // As with tickets, a visible "carpass" section is not enough; carpassSettings.isActive
        // must also be true.
        if (sections.firstOrNull { it.section == "carpass" }?.visibility != false && carpassSettings.isActive) {
            // The carpass row opens carpassInstructionOnClick. It uses the same leading icon
            // style, shadow and trailing arrow as the other rows.
            SettingsField(
                onClick = carpassInstructionOnClick,
                iconLeadingResource = R.drawable.ic_possibilities_carpass,
                textIdResource = R.string.carpass_instruction,
                shadowValue = dimensionResource(R.dimen.shadow_value),
                iconTrailingIcon = R.drawable.arrow_icon
            )
        }
        // The autopay row is keyed on the "payment" section and appears only while isStrange is
        // false. For example, with sections = [] and isStrange = true, "payment" counts as
        // visible, but !isStrange is false, so the row is hidden.
        if (sections.firstOrNull { it.section == "payment" }?.visibility != false && !isStrange) {
            SettingsField(
                onClick = autopayInstructionOnClick,
                iconLeadingResource = R.drawable.ic_possibilities_autopay,
                textIdResource = R.string.autopay_instruction,
                shadowValue = dimensionResource(R.dimen.shadow_value),
                iconTrailingIcon = R.drawable.arrow_icon
            )
        }
    }
}

/**
 * With an empty sections list, only isActive on the two settings objects decides whether their
 * rows appear in this preview; both are built with isActive = false.
 */
@Preview(showBackground = true)
@Composable
private fun PossibilitiesScreenPreview() {
    // The context comes from the current composition, so the preview's Koin application can be
    // given an androidContext.
    val context = LocalContext.current
    KoinApplication(
        application = {
            androidContext(context)
            modules(
                Di.dataModule,
                Di.presentationModule
            )
        }
    ) {
        // With these arguments, two rows render: news, because the empty list counts it as
        // visible, and autopay, because isStrange is false. The ads and carpass rows are left out.
        PossibilitiesScreen(
            newsInstructionOnClick = {},
            adsInstructionOnClick = {},
            carpassInstructionOnClick = {},
            autopayInstructionOnClick = {},
            sections = listOf(),
            ticketsSettings = TicketSettings(
                isActive = false,
                participant = null,
                worklistIsActive = false
            ),
            carpassSettings = CarpassSettings(
                isActive = false,
                url = null
            ),
            isStrange = false
        )
    }
}
