/*
 * Builds a scrollable contact screen with Jetpack Compose. It shows intro text, the company name,
 * three tappable contact rows and a sideways-scrolling strip of social network icons. The public
 * entry point wraps the private layout in a Surface and passes its four click callbacks through
 * unchanged, so the screen itself opens nothing and only reports taps. Social icons report which
 * network was tapped by passing a string resource id, which the caller must resolve into a link.
 * The text and row widgets come from the about-app and settings screens.
 */
package ru.tordarix.zhkh.fragments.contact_us.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.fragments.about_app.composable.AboutAppText
import ru.tordarix.zhkh.fragments.settings.composable.SettingsField

/**
 * The caller supplies all behaviour. socialNetworkOnClick receives a resource id such as
 * R.string.link_contact_vk, not the link text itself.
 */
@Composable
fun ContactUsScreen(
    socialNetworkOnClick: (mLink: Int) -> Unit,
    callUsOnClick: () -> Unit,
    writeUsOnClick: () -> Unit,
    siteOnClick: () -> Unit
) {
    // Surface gives the content the theme's background and content colour before the column paints
    // its own background.
    Surface {
        Content(
            socialNetworkOnClick,
            callUsOnClick,
            writeUsOnClick,
            siteOnClick
        )
    }
}

@Composable
private fun Content(
    socialNetworkOnClick: (mLink: Int) -> Unit,
    callUsOnClick: () -> Unit,
    writeUsOnClick: () -> Unit,
    siteOnClick: () -> Unit
) {
    // Modifier order matters here. verticalScroll comes before padding, so the dp16 inset scrolls
    // along with the content. background comes after padding, so the coloured area sits inside
    // that inset and does not reach the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .height(IntrinsicSize.Max)
            .padding(dimensionResource(id = R.dimen.dp16))
            .background(colorResource(id = R.color.background_bottom_view_color)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The dp32 bottom padding separates the intro paragraph from the company name that follows
        // it.
        AboutAppText(
            textResource = R.string.contact_us_text,
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.dp8),
                bottom = dimensionResource(R.dimen.dp32)
            )
        )
        AboutAppText(textResource = R.string.contact_us_company_name)
        // The vertical gaps between the three rows are set by each row's own padding. The first
        // row has 10.dp above and dp8 below, the second has dp8 below, and the third has dp32
        // below to open a wider gap before the social title.
        SettingsField(
            onClick = { callUsOnClick() },
            iconLeadingResource = R.drawable.pictogram_call,
            textIdResource = R.string.contact_us_call,
            padding = PaddingValues(
                top = 10.dp,
                bottom = dimensionResource(R.dimen.dp8)
            ),
            shadowValue = dimensionResource(R.dimen.shadow_value)
        )
        SettingsField(
            onClick = { writeUsOnClick() },
            iconLeadingResource = R.drawable.pictogram_write,
            textIdResource = R.string.contact_us_write,
            padding = PaddingValues(bottom = dimensionResource(R.dimen.dp8)),
            shadowValue = dimensionResource(R.dimen.shadow_value)
        )
        SettingsField(
            onClick = { siteOnClick() },
            iconLeadingResource = R.drawable.pictogram_site,
            textIdResource = R.string.contact_us_site,
            padding = PaddingValues(bottom = dimensionResource(R.dimen.dp32)),
            shadowValue = dimensionResource(R.dimen.shadow_value)
        )
        // This heading introduces the icon row below it. The row adds its own dp16 top gap, so the
        // heading needs no padding.
        AboutAppText(textResource = R.string.contact_us_social_title)
        // The icon row scrolls sideways inside the vertically scrolling column, so icons wider
        // than the screen can still be reached. width(IntrinsicSize.Max) after horizontalScroll
        // sizes the row to its icons, and spacedBy puts 10.dp between neighbours.
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.dp16),
                    bottom = dimensionResource(R.dimen.dp32)
                )
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .width(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Every icon calls the same callback with its own link resource. Adding a network
            // means adding one Image with a drawable, a description and a link id. The
            // contentDescription texts are fixed literals, not string resources.
            Image(
                painter = painterResource(R.drawable.ic_contact_vk),
                contentDescription = "ВКонтакте",
                modifier = Modifier
                    .clickable { socialNetworkOnClick(R.string.link_contact_vk) }
            )
            Image(
                painter = painterResource(R.drawable.ic_contact_ok),
                contentDescription = "Одноклассники",
                modifier = Modifier.clickable { socialNetworkOnClick(R.string.link_contact_ok) }
            )
            Image(
                painter = painterResource(R.drawable.ic_contact_youtube),
                contentDescription = "Ютуб",
                modifier = Modifier.clickable { socialNetworkOnClick(R.string.link_contact_youtube) }
            )
            Image(
                painter = painterResource(R.drawable.ic_contact_telegram),
                contentDescription = "Телеграм",
                modifier = Modifier.clickable { socialNetworkOnClick(R.string.link_contact_telegram) }
            )
            Image(
                painter = painterResource(R.drawable.ic_contact_wiber),
                contentDescription = "Вайбер",
                modifier = Modifier.clickable { socialNetworkOnClick(R.string.link_contact_viber) }
            )
            Image(
                painter = painterResource(R.drawable.ic_contact_dzen),
                contentDescription = "Дзен",
                modifier = Modifier.clickable { socialNetworkOnClick(R.string.link_contact_dzen) }
            )
            Image(
                painter = painterResource(R.drawable.ic_contact_rutube),
                contentDescription = "Рутуб",
                modifier = Modifier.clickable { socialNetworkOnClick(R.string.link_contact_rutube) }
            )
        }
    }
}

@Preview
@Composable
private fun ContactUsPreview() {
    // The preview passes empty lambdas, so taps do nothing there and no navigation runs.
    ContactUsScreen({}, {}, {}, {})
}
