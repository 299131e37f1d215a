/*
 * Renders a screen with a background image and, on top of it, a scrolling list of five document
 * cards. CarpassInstructionFirstScreen chooses each card's icon, label and tint.
 * RoundedRectangleWithTextAndIcon draws one card: a blurred shadow shape, then a white rounded
 * fill, then a row with the icon and the label. The functions share no state, and each card works
 * out its shadow sizes from dp constants when it is drawn.
 */
package ru.tordarix.zhkh.activities.instructions.composable.carpass

import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun CarpassInstructionFirstScreen() {
    // Box stacks its children in order, so the image is drawn first and the list is laid over it.
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
        // FillWidth scales the image to the box width and keeps its aspect ratio, so its drawn
        // height follows the width and may not match the box height.
        Image(
            painter = painterResource(id = R.drawable.instruction_background),
            contentDescription = "Background Image 1",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
        )
        // The 100dp top padding moves the first card down from the top edge. The list only scrolls
        // if the five cards are taller than the space left below that padding.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 100.dp,
                    end = 0.dp,
                    bottom = 20.dp,
                ),
        ) {
            // No verticalArrangement is set, so the cards sit directly under one another with no
            // gap between them.
            item {
                RoundedRectangleWithTextAndIcon(
                    modifier = Modifier,
                    painterResource(
                        id = R.drawable.eye,
                    ), "Доверенность (машиночитаемая вс.)",
                    iconColor = colorResource(
                        id = R.color.main_color,
                    ),
                )
            }

            item {
                RoundedRectangleWithTextAndIcon(
                    modifier = Modifier,
                    painterResource(
                        id = R.drawable.iconwrench,
                    ), text = "Свидетельство о регистрации ТС",
                    iconColor = colorResource(
                        id = R.color.iconwrench,
                    ),
                )
            }

            item {
                RoundedRectangleWithTextAndIcon(
                    modifier = Modifier,
                    painterResource(
                        id = R.drawable.iconmoney_card,
                    ), text = "Страховой полис Осаго",
                    iconColor = colorResource(
                        id = R.color.iconmoney_card,
                    ),
                )
            }

            item {
                RoundedRectangleWithTextAndIcon(
                    modifier = Modifier,
                    painterResource(
                        id = R.drawable.icondelivery_truck,
                    ), text = "Доверенность(бумажная)",
                    iconColor = colorResource(
                        id = R.color.icondelivery_truck,
                    ),
                )
            }

            item {
                RoundedRectangleWithTextAndIcon(
                    modifier = Modifier,
                    painterResource(
                        id = R.drawable.iconcheck_circle,
                    ), text = "Чек об уплате гпт",
                    iconColor = colorResource(
                        id = R.color.iconcheck_circle,
                    ),
                )
            }
        }
    }
}

/**
 * The caller's modifier starts the chain, so anything it adds is applied outside the full-width
 * shadow, background and padding set here.
 */
@Composable
fun RoundedRectangleWithTextAndIcon(modifier: Modifier, iconPainter: Painter, text: String, iconColor: Color) {
    // An alpha byte of 0x1A is 26 out of 255, which is about 10% opacity.
    val shadowColor = Color(0x1A000000) // Nearly transparent black
    val shadowRadius: Dp = 25.dp
    val shadowOffsetYDp: Dp = 4.dp
    val cornerRadiusDp: Dp = 10.dp

    Box(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // Convert Dp values to pixels for drawing
                val shadowRadiusPx = shadowRadius.toPx()
                // toPx uses the density of the draw scope, so the shadow scales with the screen.
                // For example, 25dp becomes 50px at density 2.
                val shadowOffsetYPx = shadowOffsetYDp.toPx()
                val cornerRadiusPx = cornerRadiusDp.toPx()

                // The Compose draw scope has no shadow-layer option, so this drops to the platform
                // canvas and an android.graphics.Paint with setShadowLayer.
                drawIntoCanvas { canvas ->
                    val paint = Paint()
                    // The rectangle itself is painted in the faint shadow colour, so its body also
                    // stays nearly invisible where it shows.
                    paint.color = shadowColor.toArgb()
                    paint.setShadowLayer(
                        shadowRadiusPx,
                        0f,
                        shadowOffsetYPx,
                        shadowColor.toArgb(),
                    ) // Apply elevation effect
                    // The rectangle fills the whole box and is drawn before the background
                    // modifier, so the white fill covers it. Only the blur, shifted down by
                    // shadowOffsetYPx, shows past the edges. The 10dp corner radius matches
                    // RoundedCornerShape(10.dp), so both shapes line up.
                    canvas.nativeCanvas.drawRoundRect(
                        0f,
                        0f,
                        size.width,
                        size.height,
                        cornerRadiusPx,
                        cornerRadiusPx,
                        paint,
                    )
                }
            }
            .background(Color.White, shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tint replaces the drawable's own colours with iconColor, at a fixed 34dp size.
            Icon(
                painter = iconPainter,
                contentDescription = "Example Icon",
                modifier = Modifier.size(34.dp),
                tint = iconColor,
            )
            // The 13dp start padding is the only gap between the icon and the label.
            Text(
                text = text,
                modifier = Modifier.padding(start = 13.dp),
                color = colorResource(R.color.title_text_color),
                fontSize = 18.sp,
                fontFamily = FontFamily(
                    Font(R.font.roboto, FontWeight.Normal),
                ),
            )
        }
    }
}
