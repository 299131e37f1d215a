/*
 * Renders the first page of the autopay instructions as a background image with a scrolling list
 * drawn over it. The list alternates Russian instruction text with a screenshot. InstructionText
 * gives each text block the same Roboto styling. ShadowedImage paints a soft shadow through the
 * native Android canvas and clips the image to rounded corners. None of these composables hold
 * state; each screen is built only from its arguments and resources.
 */
package ru.tordarix.zhkh.activities.instructions.composable.autopay

import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun AutoPayInstructionFirstScreen() {
    // Box stacks its children in order, so the background Image is drawn first and the list is
    // layered on top of it.
    Box(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
    ) {
        // FillWidth scales the picture to the screen width and keeps its aspect ratio, so its
        // height can differ from the screen's.
        Image(painter = painterResource(id = R.drawable.autopay_instruction_background),
            contentDescription = "Background Image 1",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth)
        // The 100 dp top padding starts the first item below the top of the background.
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 100.dp))
        {
            item() {
                InstructionText("Зайдите на вкладку Рассрочка или Автоплатеж в нижнем меню", Modifier.padding(10.dp))
            }
            item() {
                ShadowedImage(imageId = R.drawable.autopay_activate, modifier = Modifier.padding(10.dp))
            }
            item() {
                InstructionText("Если вы не видите пункта меню \"Рассроочка\", то вероятно у вас установлено специальное меропирятие \"Рассрочка\"", Modifier.padding(10.dp))
            }
        }
    }
}

@Composable
fun InstructionText(text: String, modifier: Modifier = Modifier) {
    // The 28 sp line height over an 18 sp font leaves about 10 sp between wrapped lines.
    val family = FontFamily(Font(R.font.roboto, FontWeight.Normal))
    Text(
        text = text,
        modifier = modifier,
        fontSize = 18.sp,
        fontFamily = family,
        lineHeight = 28.sp
    )
}

@Composable
fun ShadowedImage(
    imageId: Int,
    modifier: Modifier = Modifier
) {
    // In ARGB, the alpha byte 0x10 is 16/255, about 6% opaque black, which keeps the shadow faint.
    val shadowColor = Color(0x10000000)

    val shadowBlurRadius = 40.dp
    val shadowOffsetY = 6.dp

    // Draws a blurred rounded rectangle behind the content as a drop shadow
    val shadowModifier = modifier
        .drawBehind {
            drawIntoCanvas { canvas ->
                val paint = Paint().apply {
                    color = shadowColor.toArgb()
                    isAntiAlias = true

                    // The arguments are blur radius, x offset, y offset and color, so the shadow
                    // falls 6 dp straight down and is blurred over 40 dp.
                    setShadowLayer(
                        shadowBlurRadius.toPx(),
                        0f,
                        shadowOffsetY.toPx(),
                        shadowColor.toArgb()
                    )
                }

                val nativeCanvas = canvas.nativeCanvas
                nativeCanvas.save()

                // The rectangle covers the composable's full measured size, for example 0,0 to
                // 300,200 px.
                val rect = RectF(
                    0f,
                    0f,
                    size.width,
                    size.height
                )

                // Density converts dp to pixels, so 20 dp gives 40 px at a density of 2.0.
                val cornerRadiusPx = 20.dp.toPx()
                nativeCanvas.drawRoundRect(
                    rect,
                    cornerRadiusPx,
                    cornerRadiusPx,
                    paint
                )

                nativeCanvas.restore()
            }
        }
        .clip(RoundedCornerShape(10.dp))

    // drawBehind comes before clip in the modifier chain, so only the image is clipped to 10 dp
    // corners and the shadow is not.
    Box(modifier = shadowModifier) {
        // fillMaxWidth together with FillWidth stretches the screenshot to the row width, and its
        // height follows the aspect ratio.
        Image(
            painter = painterResource(id = imageId),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillWidth
        )
    }
}
