/*
 * Builds a login method chooser in Compose: a scrolling, gradient-backed column with a QR sign-in
 * card on top, followed by other sign-in buttons and a skip button. The four click callbacks given
 * to LoginGroupScreen pass through Content into the two group composables, and each button invokes
 * exactly one of them. The screen keeps no state of its own beyond its scroll position, and
 * whatever a click should do is left to the caller.
 */
package ru.tordarix.monetapay.fragments.login.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun LoginGroupScreen(onClickAccessCode: () -> Unit, onClickPersonalAcc: () -> Unit, onClickQrCode: () -> Unit, onClickSkip: () -> Unit) {
    Surface {
        // Modifier order matters here. The scroll state is remembered across recompositions, and
        // the gradient is chained after verticalScroll, so it is painted on the scrolling content
        // rather than on the fixed viewport. Moving background before the scroll would pin the
        // gradient to the screen.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            colorResource(R.color.pay_gradient_start),
                            colorResource(R.color.pay_gradient_end)
                        )
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content is not a ColumnScope extension, but what it emits still lands in this
            // Column, so its groups stack vertically in call order.
            Content(onClickAccessCode, onClickPersonalAcc, onClickQrCode, onClickSkip)
        }
    }
}

@Composable
//Метод для организации контента страницы
private fun Content(onClickAccessCode: () -> Unit, onClickPersonalAcc: () -> Unit, onClickQrCode: () -> Unit, onClickSkip: () -> Unit) {
    QrAuthorizationGroup(onClickQrCode)
    // A Spacer with only top padding takes that padding as its height, which leaves a 20 dp gap
    // between the card and the alternatives.
    Spacer(Modifier.padding(top = 20.dp))
    OtherAuthorizationGroup(onClickAccessCode, onClickPersonalAcc, onClickSkip)
}

@Composable
fun QrAuthorizationGroup(onClickQrCode: () -> Unit) {
    // The two padding calls add up: the card is inset 20 dp on the sides and bottom and 20 + 50 =
    // 70 dp at the top. Because background comes after them, the white rounded area is drawn only
    // inside those margins.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(20.dp)
            .padding(top = 50.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(10.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The size is read as a dimension resource and its raw number is reused as sp. A resource
        // of 24dp becomes 24.sp and then scales with the user's font setting.
        Text(
            text = stringResource(R.string.login_title2_view),
            modifier = Modifier.padding(40.dp),
            fontSize = dimensionResource(R.dimen.text_size_big_very).value.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Image(
            painter = painterResource(R.drawable.qr_auth_image),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 40.dp)
        )
        // The lambda forwards to onClickQrCode. The inner Text sets its own color, which overrides
        // the contentColor given in the button colors.
        Button(
            { onClickQrCode() },
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 40.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.primary_button_color),
                contentColor = colorResource(R.color.text_element_color)
            )
        ) {
            Text(
                text = stringResource(R.string.next),
                color = colorResource(R.color.simple_white),
                fontSize = dimensionResource(R.dimen.text_size_normal).value.sp
            )
        }
    }

}

@Composable
fun OtherAuthorizationGroup(onClickAccessCode: () -> Unit, onClickPersonalAcc: () -> Unit, onClickSkip: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // align centers the block while the 72 dp horizontal padding narrows it, so longer text
        // wraps and TextAlign.Center centers each wrapped line.
        Text(
            text = "или воспользуйтесь другим способом входа",
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = 72.dp),
            color = colorResource(R.color.text_element_color),
            fontSize = dimensionResource(R.dimen.text_size_normal).value.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        // Padding is applied before fillMaxWidth, so each button fills the width left after the 50
        // dp side insets instead of spanning the full screen. The first button also carries the 20
        // dp gap below the caption.
        ButtonLoginGroup(
            { onClickAccessCode() },
            text = stringResource(R.string.codeButton),
            modifier = Modifier.padding(start = 50.dp, top = 20.dp, end = 50.dp, bottom = 16.dp)
                .fillMaxWidth()
        )
        ButtonLoginGroup(
            { onClickPersonalAcc() },
            text = stringResource(R.string.login_button_by_name_or_inn),
            modifier = Modifier.padding(start = 50.dp, end = 50.dp, bottom = 20.dp)
                .fillMaxWidth()
        )
        // The skip action uses a transparent container, so only its label and arrow show over the
        // gradient. It reuses the same next string as the QR button.
        Button(
            { onClickSkip() },
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 30.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = colorResource(R.color.black)
            )
        ) {
            Text(
                text = stringResource(R.string.next),
                fontSize = dimensionResource(R.dimen.text_size_normal).value.sp
            )
            // The arrow has no content description because the label beside it already names the
            // action.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                modifier = Modifier.padding(start = 5.dp)
            )
        }
    }
}

/**
 * Shared style for the secondary login buttons: a white rounded container. The caller supplies the
 * click action, the label and the whole modifier, so size and spacing are decided at each call
 * site.
 */
@Composable
fun ButtonLoginGroup(onClick: () -> Unit, text: String, modifier: Modifier) {
    Button(
        onClick = { onClick() },
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.simple_white),
            contentColor = colorResource(R.color.text_element_color)
        )
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 10.dp),
            fontSize = dimensionResource(R.dimen.text_size_normal).value.sp
        )
    }
}

@Preview()
@Composable
private fun LoginGroupScreenPreview() {
    // The preview passes no-op callbacks, so tapping any button there does nothing.
    LoginGroupScreen({}, {}, {}, {})
}
