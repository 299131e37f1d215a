/*
 * Shows a payment-completed screen with a cyan upper block and a lower area holding a single
 * tappable text. PayCompletedScreen wraps everything in a scrolling column and hands both
 * parameters to Content. Content gives the amount string to Top and the callback to Bottom. No
 * state is held; each tap on the bottom text calls clickBackToStart.
 */
package ru.tordarix.payment.fragments.pay_completed.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun PayCompletedScreen(
    clickBackToStart: () -> Unit,
    sumToPay: String
) {
    Surface {
        // IntrinsicSize.Max fixes the column's height to its content's intrinsic height, so the
        // children's fractional heights resolve against a finite value inside the scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Content(clickBackToStart, sumToPay)
        }
    }
}

@Composable
private fun Content(
    clickBackToStart: () -> Unit,
    sumToPay: String
) {
    // Top takes 60% of the column's height. Column measures Bottom against the space left, so its
    // fillMaxSize covers the remaining 40%.
    Top(sumToPay, 0.6f)
    Bottom(clickBackToStart)
}

@Composable
private fun Top(sumToPay: String, maxHeight: Float) {
    // Top fills the full width and the given fraction of the height. Arrangement.Center places the
    // inner group in the middle of the cyan area.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.cyan))
            .fillMaxWidth()
            .fillMaxHeight(maxHeight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The inner column is as wide as its widest child, so the align calls below center the
        // icons and amount within that width.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_house),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(55.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.simple_white))
            )
            // The offset moves the check mark 22dp right and 14dp up after layout, so it overlaps
            // the house icon. Its 28dp slot stays in place, so the spacer below still follows that
            // slot.
            Image(
                painter = painterResource(R.drawable.ic_check_mark),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.CenterHorizontally)
                    .offset(x = 22.dp, y = (-14).dp)
            )
            // Padding on an empty Spacer works as a 16dp vertical gap.
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
            Text(
                text = stringResource(R.string.pay_completed_label),
                color = colorResource(R.color.simple_white),
                fontSize = 25.sp
            )
            Spacer(modifier = Modifier.padding(bottom = 12.dp))
            // sumToPay is shown exactly as passed, followed by a space and the ruble sign. For
            // example, "1500" becomes "1500 ₽".
            Text(
                text = "$sumToPay ₽",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colorResource(R.color.simple_white),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
private fun Bottom(clickBackToStart: () -> Unit) {
    // The padding comes before fillMaxSize, so the text sits 50dp in from the sides and 40dp down
    // within the remaining space.
    Column(
        modifier = Modifier
            .padding(horizontal = 50.dp, vertical = 40.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable modifier follows the padding, so the 10dp vertical margins are outside the
        // touch area. The tappable region spans the full width left inside the bottom padding.
        Text(
            text = "Вернуться в начало",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .clickable { clickBackToStart() },
            color = Color.Black,
            fontSize = 16.sp
        )
    }
}
