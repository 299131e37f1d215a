/*
 * Draws one page of the car pass instructions: a background image covering the box, with a
 * scrolling column of greeting text, a main button and a skip link laid over it. The screen keeps
 * no state of its own. Both click handlers come from the caller, so what a tap does is decided
 * outside this composable. Only the button label comes from string resources; the other texts are
 * fixed Russian literals.
 */
package ru.tordarix.zhkh.activities.instructions.composable.carpass

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.composable.button.CustomButton
import ru.tordarix.zhkh.R

/**
 * actionButtonOnClick goes to the full-width main button and skipButtonOnClick to the text button
 * below it. Each runs only when its button is tapped, never during composition.
 */
@Composable
fun CarpassInstructionThirdScreen(
    actionButtonOnClick: () -> Unit,
    skipButtonOnClick: () -> Unit
) {
    // Box stacks its children in call order, so the image drawn first stays behind the list, and
    // TopStart pins both to the top left corner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Background Image
        Image(
            painter = painterResource(id = R.drawable.instruction_background),
            contentDescription = "Background Image 1",
            modifier = Modifier
                .fillMaxSize(), // Make sure the image fills the screen
            contentScale = ContentScale.FillWidth
        )

        // The 100 dp top padding starts the content lower on the screen. Being lazy, the column
        // scrolls when its three items are taller than the screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 100.dp)
        ) {
            // Padding comes before fillMaxWidth, so the title gets the full width minus 50 dp, and
            // the 15 dp bottom padding spaces it from the subtitle.
            item {
                Text(
                    text = "Добро пожаловать!",
                    style = TextStyle(
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.W600,
                        fontSize = 28.sp,
                        lineHeight = 40.sp,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .fillMaxWidth()
                        .padding(bottom = 15.dp)
                )
            }
            // The subtitle is inset 30 dp per side, so it wraps 10 dp narrower than the title.
            item {
                Text(
                    text = "Для начала работы необходимо авторизоваться",
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontStyle = FontStyle.Normal,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth()
                )
            }
            // The button and the skip link share one item, so they scroll together and keep the
            // same 25 dp side insets.
            item {
                Column(
                    modifier = Modifier.padding(horizontal = 25.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The handler and label are passed by position. Its 5 dp bottom padding plus
                    // the skip button's 5 dp top padding leaves 10 dp between the two.
                    CustomButton(
                        actionButtonOnClick,
                        stringResource(R.string.carpass_create_ticket),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 5.dp)
                    )

                    // align(CenterHorizontally) overrides the column's Start alignment for this
                    // child only, and the 35 dp bottom padding leaves space at the end of the
                    // list.
                    TextButton(
                        onClick = skipButtonOnClick,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 5.dp, bottom = 35.dp)
                    ) {
                        // The 0xFF prefix in the colour makes the grey label fully opaque.
                        Text(
                            "Пропустить",
                            style = TextStyle(
                                fontWeight = FontWeight.W500,
                                fontSize = 16.sp,
                                lineHeight = 20.sp,
                                fontStyle = FontStyle.Normal,
                                textAlign = TextAlign.Center,
                                color = Color(0xFF999999)
                            )
                        )
                    }
                }
            }
        }
    }
}
