/*
 * Draws a scrolling instruction screen over a full-size background image, showing intro text, two
 * sample chat message cards, a picture, a main action button and a skip text button. The screen
 * holds no state of its own. Both taps go straight to the callbacks the caller passes in, so the
 * caller decides what each one does. MessageCard draws each sample message. It paints a blurred
 * shadow with the Android canvas, and Compose then fills the rounded card background over it.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.composable.button.CustomButton
import ru.tordarix.zhkh.R

/**
 * Both callbacks are only forwarded to the buttons, so calling this again with the same callbacks
 * draws the same content.
 */
@Composable
fun AdsInstructionFourthScreen(
    actionButtonOnClick: () -> Unit,
    skipButtonOnClick: () -> Unit
) {
    // Box stacks its children in order, so the background image is drawn first and the scrolling
    // list lies over it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // FillWidth scales the drawable to the screen width and keeps its aspect ratio, so the
        // image's visible height follows the drawable's proportions rather than the screen height.
        Image(
            painterResource(R.drawable.instruction_background),
            contentDescription = "Background Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // The 100dp top padding leaves the top of the background uncovered. LazyColumn lets the
        // content scroll when it is taller than the screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 100.dp)
        ) {
            // Intro text and sample cards sit in one item so they scroll as a single block.
            item {
                // In ARGB, alpha 0x1A is 26 of 255, about 10% black. This is the same value
                // MessageCard uses for its shadow.
                val alphaGray = Color(0x1A000000)
                Text(
                    text = stringResource(R.string.ads_instruction_screen_1),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .padding(bottom = 20.dp)
                )
                Column(
                    modifier = Modifier.padding(horizontal = 25.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The sample messages are fixed literal strings rather than string resources.
                    // The first is a reply on white, and the second is the user's message on the
                    // tinted card.
                    MessageCard(
                        "BY ZHKH.TOP",
                        "Ваше обращение добавлено в чат и будет рассмотрено в ближайшее время.",
                        Color.White
                    )
                    MessageCard(
                        "Вы, 27 мая 2025, 12:07",
                        "На крыше подъезда дырка/трещина",
                        alphaGray
                    )
                    Text(
                        modifier = Modifier.padding(top = 20.dp),
                        text = stringResource(R.string.ads_instruction_screen_2),
                        fontSize = 14.sp
                    )
                }
            }
            item {
                // No size modifier is set, so the picture uses the drawable's own size, limited to
                // the width left after the 25dp side padding.
                Image(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .padding(top = 50.dp),
                    painter = painterResource(R.drawable.ads_instruction_factory),
                    contentDescription = "Ads instruction image"
                )
            }
            item {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .padding(top = 30.dp, bottom = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The button label is read from the carpass_create_ticket string resource.
                    val text = stringResource(R.string.carpass_create_ticket)
                    CustomButton(
                        actionButtonOnClick,
                        text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 5.dp)
                    )
                    // align overrides the column's Start alignment for this button only. Its 35dp
                    // bottom padding plus the column's 50dp leaves 85dp of space at the end of the
                    // list.
                    TextButton(
                        onClick = skipButtonOnClick,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 5.dp, bottom = 35.dp),
                        content = {
                            Text(
                                text = stringResource(R.string.ads_instruction_skip),
                                color = colorResource(R.color.simple_gray),
                                fontWeight = FontWeight(500),
                                fontSize = 18.sp
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * The card has a fixed width of 280dp, and its height grows with the text. drawBehind comes before
 * background in the modifier chain, so the shadow is painted first and the rounded background
 * covers it, leaving only the blurred edge visible outside the card.
 */
@Composable
fun MessageCard(
    topText: String,
    text: String,
    backgroundColor: Color
) {
    Box(
        modifier = Modifier
            .width(280.dp)
            .drawBehind {

                // Цвет тени
                val shadowColor = Color(0x1A000000)
                // Размытие тени
                val blurRadius = 25.dp.toPx()
                // На сколько сместить тень (вниз)
                val offsetY = 4.dp.toPx()
                // Радиус скругления
                val cornerRadius = 5.dp.toPx()

                // Рисуем тень через нативную Canvas
                val paint = Paint().apply {
                    // The rectangle itself is also filled with the 10% shadow color. White cards
                    // hide it completely. On the alphaGray card, the two 10% layers combine to
                    // about 19% darkening (1 − 0.9 × 0.9).
                    color = shadowColor.toArgb()
                    // The shadow is offset 4dp downward with a 25dp blur, so it spreads beyond the
                    // box bounds around the card.
                    setShadowLayer(blurRadius, 0f, offsetY, shadowColor.toArgb())
                }
                // The rectangle covers the whole box and uses the same 5dp radius as
                // RoundedCornerShape, so the shadow's corners match the card's corners.
                drawContext.canvas.nativeCanvas.drawRoundRect(
                    /* left = */ 0f,
                    /* top = */ 0f,
                    /* right = */ size.width,
                    /* bottom = */ size.height,
                    /* radiusX = */ cornerRadius,
                    /* radiusY = */ cornerRadius,
                    /* paint = */ paint
                )
            }
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(5.dp),
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Top padding (20dp) is larger than bottom padding (15dp), giving the sender line more
        // room above it.
        Column(
            modifier = Modifier.padding(
                start = 15.dp,
                top = 20.dp,
                end = 15.dp,
                bottom = 15.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The sender and time line is drawn smaller and in gray to set it apart from the
            // message body.
            Text(
                text = topText,
                color = colorResource(R.color.simple_gray),
                fontSize = 12.sp
            )
            // The body text sets Roboto explicitly from the font resource instead of using the
            // theme font.
            Text(
                text = text,
                modifier = Modifier.padding(top = 10.dp),
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(R.font.roboto, FontWeight.Normal)
                )
            )
        }
    }
}
