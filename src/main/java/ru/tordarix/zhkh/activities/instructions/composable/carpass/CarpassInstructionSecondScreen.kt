/*
 * Renders a car-pass instruction page: a background image fills the screen and a scrollable column
 * of explanatory text is laid over it. The text is an annotated string with two inline slots, and
 * a map keyed by the same ids supplies the status-badge images that Text draws in those slots.
 * Neither composable holds any state.
 */
package ru.tordarix.zhkh.activities.instructions.composable.carpass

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun CarpassInstructionSecondScreen() {
    // Box stacks its children in declaration order, so the background image declared first is
    // drawn beneath the list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ){
        // FillWidth keeps the drawable's aspect ratio and matches the box width, so how it fits
        // vertically depends on the drawable's proportions.
        Image(
            painter = painterResource(id = R.drawable.instruction_background),
            contentDescription = "Background Image 1",
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxSize()
        )
        // The 100dp top padding keeps the text clear of the upper part of the background.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.dp, end = 25.dp, top = 100.dp, bottom = 10.dp)
        ) {
            // Lazy items are composed only when they scroll into view, so each paragraph block is
            // built on demand.
            item {
                TextWithImage()
            }
            item{
                TextWithImage()
            }
        }
    }
}

/**
 * Each appendInlineContent id must match a key in inlineContentMap, otherwise Text reserves no
 * slot and shows no image there. Placeholder sizes are in sp, so the badges scale with the user's
 * font size together with the 18sp text. Their 24sp height fits inside the 28sp line height, and
 * Center alignment keeps them level with the words around them.
 */
@Composable
fun TextWithImage() {
    // Создаем текст с пометками о позициях изображений
    val annotatedText = buildAnnotatedString {

        // The badge slot follows this sentence directly, so it stays on the same line when the
        // width allows. The "[image]" string is the alternate text that stands in for the slot
        // when the text is read as plain characters.
        append("После заполнения всех полей данными пропуску присваивается статус ")

        // Вставка первого изображения
        appendInlineContent("inlineImage1", "[image]")

        // Текст между изображениями
        append("\n\nПосле того как сотрудник КПП отметит приезд машины или приход гостя, статус примет значение ")

        // Вставка второго изображения
        appendInlineContent("inlineImage2", "[image]")

    }

    // Создаем Map с InlineTextContent для каждой изображения
    val inlineContentMap = mapOf(
        "inlineImage1" to InlineTextContent(
            // Задаем размер плейсхолдера
            placeholder = Placeholder(
                width = 112.sp,
                height = 24.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            // Отображаем первое изображение
            Image(
                painter = painterResource(id = R.drawable.status_in_pending),
                contentDescription = "Description of Image 1"
            )
        },
        "inlineImage2" to InlineTextContent(
            // Задаем размер плейсхолдера
            placeholder = Placeholder(
                width = 133.sp,
                height = 24.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            // Отображаем второе изображение
            Image(
                painter = painterResource(id = R.drawable.status_active),
                contentDescription = "Description of Image 2"
            )
        }
    )

    // Отображаем текст с изображениями
    Text(
        text = annotatedText,
        inlineContent = inlineContentMap,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        fontFamily = FontFamily(Font(R.font.roboto, FontWeight.Normal)),
        modifier = Modifier.padding(end = 10.dp)
    )
}
