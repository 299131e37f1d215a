/*
 * Draws the last autopay instruction page: a background picture with a scrolling list on top
 * holding a lead text, a row of card logos and two buttons. The screen keeps no state of its own
 * and reports back only through its two callbacks, the main button calling actionButtonOnClick and
 * the text button calling skipButtonOnClick.
 */
package ru.tordarix.zhkh.activities.instructions.composable.autopay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.composable.button.CustomButton
import ru.tordarix.zhkh.R

@Composable
fun AutoPayInstructionThirdScreen(
    actionButtonOnClick: () -> Unit,
    skipButtonOnClick: () -> Unit
) {
    // Box stacks its children in order, so the image declared first stays behind the list.
    Box (
        modifier = Modifier.fillMaxWidth().fillMaxHeight()
    ) {
        // FillWidth scales the picture to the box width and keeps its aspect ratio, so on a tall
        // screen the area below the picture is left uncovered.
        Image(
            painter = painterResource(id = R.drawable.instruction_background),
            contentDescription = "Background Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // The 100dp top inset pushes the content down the page, and the lazy list lets it scroll
        // when the screen is too short to show everything.
        LazyColumn (
            modifier = Modifier.fillMaxWidth().padding(top = 100.dp)
        ) {
            item {
                TextAutoPayInstructionThirdScreenTitle()
            }
            item {
                LogosAutoPayInstructionThirdScreen()
            }
            item {
                // The 25dp side inset matches the 25dp start inset of the title and the logo row,
                // so every item lines up on the left.
                Column(
                    modifier = Modifier.padding(horizontal = 25.dp)
                ) {
                    CustomButton(
                        actionButtonOnClick,
                        stringResource(id = R.string.autopay_pay_invoice),
                        Modifier.fillMaxWidth().padding(vertical = 5.dp)
                    )
                    // Centring works because the button sits in a Column, and its 35dp bottom
                    // padding leaves a gap under it once the list is scrolled to the end.
                    TextButton(
                        onClick = skipButtonOnClick,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                            .padding(top = 5.dp, bottom = 35.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.activity_autopay_instruction_skip),
                            fontSize = 18.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lead text of the last autopay page, inset like the other instruction paragraphs.
 */
@Composable
fun TextAutoPayInstructionThirdScreenTitle() {
    InstructionText(
        text = "Автоплатёж подключается при оплате квитанции картой любой из этих платёжных систем:",
        modifier = Modifier.padding(start = 25.dp, end = 45.dp, bottom = 20.dp)
    )
}

/**
 * Logos of the accepted card systems in one row, with a 30dp gap before the buttons.
 */
@Composable
fun LogosAutoPayInstructionThirdScreen() {
    Row(
        modifier = Modifier.padding(start = 25.dp, end = 25.dp, bottom = 30.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Three 48dp logos with two 16dp gaps make the row 3*48 + 2*16 = 176dp wide, plus 50dp of
        // side padding.
        for (logo in listOf(R.drawable.ic_card_mir, R.drawable.ic_card_visa, R.drawable.ic_card_mastercard)) {
            Image(
                painter = painterResource(id = logo),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
