/*
 * Draws an "about the app" screen in Jetpack Compose: a header with the launcher icon, a title and
 * the version string, then two text blocks drawn by AboutAppText, then a set of underlined links.
 * The public entry point wraps the layout in a Surface and passes the version and two callbacks
 * down unchanged. The screen keeps no state of its own apart from the remembered scroll position.
 * Link taps report a string resource id that names the target, while the license entry uses a
 * separate callback with no argument.
 */
package ru.tordarix.zhkh.fragments.about_app.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

/**
 * onClickLink receives a string resource id such as R.string.link_developer, not the link text
 * itself, so the caller must look up the resource before opening it.
 */
@Composable
fun AboutAppScreen(
    versionApp: String,
    onClickLink: (linkResource: Int) -> Unit,
    onClickLicense: () -> Unit
) {
    Surface {
        Content(versionApp, onClickLink, onClickLicense)
    }
}

@Composable
private fun Content(
    versionApp: String,
    onClickLink: (linkResource: Int) -> Unit,
    onClickLicense: () -> Unit
) {
    // Modifier order matters here: verticalScroll lets the content grow taller than the screen,
    // and because padding comes before background, the background colour fills only the area
    // inside the padding while the Surface shows in the margin.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .height(IntrinsicSize.Max)
            .padding(dimensionResource(R.dimen.dp16))
            .background(colorResource(R.color.background_bottom_view_color)),
    ) {
        // The call order fixes the vertical order on screen: header, body text, then links.
        Top(versionApp)
        Center()
        Bottom(onClickLink, onClickLicense)
    }
}

@Composable
private fun Top(versionApp: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.dp8), bottom = 32.dp)
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_launcher),
            contentDescription = "",
            modifier = Modifier.size(75.dp)
        )
        Column(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.dp16),
                vertical = 0.dp
            )
        ) {
            Text(
                text = stringResource(R.string.about_app_title),
                color = colorResource(R.color.title_text_color),
                fontSize = dimensionResource(R.dimen.text_size_big).value.sp,
                lineHeight = dimensionResource(R.dimen.line_height).value.sp,
            )
            // The string resource is used as a format pattern with versionApp as its only
            // argument, formatted with the default locale.
            Text(
                text = String.format(stringResource(R.string.about_app_new_version), versionApp),
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.dp8),
                ),
                color = colorResource(R.color.text_element_color),
                fontSize = dimensionResource(R.dimen.text_size_small).value.sp
            )
        }
    }
}

@Composable
private fun Center() {
    AboutAppText(
        textResource = R.string.about_app_content_1,
        modifier = Modifier.padding(bottom = 22.dp)
    )
    AboutAppText(textResource = R.string.about_app_content_2)
}

@Composable
private fun Bottom(
    onClickLink: (linkResource: Int) -> Unit,
    onClickLicense: () -> Unit
) {
    // The label and the link share one row, and CenterVertically lines the link up against the
    // label's height.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 32.dp, bottom = 16.dp)
    ) {
        AboutAppText(textResource = R.string.developer)
        TextLink(
            textResource = R.string.vdgb,
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterVertically)
                .clickable { onClickLink(R.string.link_developer) }
        )
    }
    // Here too, padding before clickable keeps the 8dp gap below each link out of its tap area.
    TextLink(
        textResource = R.string.open_source_license,
        modifier = Modifier
            .padding(bottom = 8.dp)
            .clickable { onClickLicense() }
    )
    TextLink(
        textResource = R.string.politics,
        modifier = Modifier
            .padding(bottom = 8.dp)
            .clickable { onClickLink(R.string.link_politics) }
    )
    TextLink(
        textResource = R.string.pls,
        modifier = Modifier
            .padding(bottom = 8.dp)
            .clickable { onClickLink(R.string.link_pls) }
    )
}

/**
 * Only the link styling is applied here; tap handling comes entirely from the caller's modifier,
 * so the default Modifier leaves the text non-interactive.
 */
@Composable
private fun TextLink(
    @StringRes textResource: Int,
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(textResource),
        modifier = modifier,
        color = colorResource(R.color.button_outline_color),
        textDecoration = TextDecoration.Underline
    )
}
