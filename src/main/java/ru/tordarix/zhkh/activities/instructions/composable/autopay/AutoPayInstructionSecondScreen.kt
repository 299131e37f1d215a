/*
 * Renders the second autopay instruction screen in Jetpack Compose: a full-size background image
 * with a scrolling column of bulleted instruction lines drawn over it. getBulletText builds each
 * line as an AnnotatedString with a bullet prefix. TextWithImage reuses it to compose one
 * multi-line list in which "[image]" markers become 16sp inline slots, looked up by id. Each id
 * passed to appendInlineContent has to match a key in the inlineContent map, or no slot is
 * reserved for it.
 */
package ru.tordarix.zhkh.activities.instructions.composable.autopay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun AutoPayInstructionSecondScreen() {
    // Box stacks its children in declaration order, so the Image declared first sits behind the
    // LazyColumn.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // FillWidth scales the background to match the box width while keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.instruction_background),
            contentDescription = "Background Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // Starts the list 100dp from the top; its items scroll while the background image stays
        // fixed.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 100.dp)
        ) {
            item {
                // The Text-level fontSize of 18sp matches the span sizes from getBulletText, so
                // the spans do not change the size, and lineHeight 28sp leaves 10sp beyond the
                // font size on each line.
                Text(text = getBulletText("нажмите правой кнопкой мыши на экран и выберите «Обновить страницу»."),
                    modifier = Modifier.padding(end =10.dp),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.roboto, FontWeight.Normal)),
                    lineHeight = 28.sp
                )
            }
            item {
                Text(text = getBulletText("Нажмите на ссылку «Сменить кнопку заказа», расположенную над заказом №1 товара."),
                    modifier = Modifier.padding(end =10.dp),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.roboto, FontWeight.Normal)),
                    lineHeight = 28.sp
                )
            }
        }
    }
}


/**
 * Builds two spans, a black "• " followed by the given text, both at 18sp; for example, "abc"
 * becomes "• abc", and an empty string yields only "• ".
 */
fun getBulletText(text: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color.Black, fontSize = 18.sp)) {
            append("• ") // Добавляем буллит
        }
        withStyle(style = SpanStyle(fontWeight = FontWeight.Normal, fontSize = 18.sp)) {
            append(text) // Основной текст
        }
    }
}



@Composable
fun TextWithImage() {
    val annotatedString = buildAnnotatedString {

        // Appending an AnnotatedString keeps its spans, so the bullet stays black inside the
        // combined string.
        append(getBulletText("ежемесячную дату "))
        // The id "calendar" must match a key in inlineContent; Compose shows the alternate text
        // "[image]" when no matching key exists and uses it for accessibility.
        appendInlineContent("calendar", "[image]")
        append(" списания;\n")

        // Passing an empty string adds only the bullet, so the inline slot directly follows it: "•
        // [slot] вид платежа…".
        append(getBulletText(""))
        appendInlineContent("calculations", "[image]")
        append(" вид платежа — по выставленному счёту (квитанции) или фиксированная сумма;\n")
        // This line has no inline slot, and its line break is part of the bullet text rather than
        // appended separately.
        append(getBulletText("лимит платежа, выше которого оплата производится не будет;\n"))
        append(getBulletText(""))
        appendInlineContent("email", "[image]")
        append(" адрес электронной почты для получения ссылки на квитанцию об оплате.")
    }

    // Content drawn in place of the "[image]" placeholders, keyed by inline content id
    val inlineContent = mapOf(
        "calendar" to InlineTextContent(
            placeholder = Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            ),
            children = {
            }
        ),
        "calculations" to InlineTextContent(
            placeholder = Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            ),
            children = {
            }
        ),
        "email" to InlineTextContent(
            placeholder = Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            ),
            children = {
            }
        )
    )

    // The inlineContent map resolves the three ids; each Placeholder reserves a 16 by 16sp box,
    // centred vertically on its line.
    Text(text = annotatedString, modifier = Modifier.padding(end = 10.dp),
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.roboto, FontWeight.Normal)),
        lineHeight = 28.sp,
        inlineContent = inlineContent
    )
}
