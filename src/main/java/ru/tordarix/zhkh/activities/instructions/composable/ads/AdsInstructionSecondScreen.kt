/*
 * Renders the second page of the ads instruction: a background picture with a scrolling column
 * laid over it. The column holds, in order, a lead paragraph, a screenshot of the ticket form and
 * a paragraph with icons inside the running text. AdsTextWithImage ties each icon to its place
 * through string keys shared by the annotated string and the inline content map. The text and
 * image helpers come from the autopay instructions package, so both guides share one look.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.TextSnippet
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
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
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText
import ru.tordarix.zhkh.activities.instructions.composable.autopay.ShadowedImage
import ru.tordarix.zhkh.activities.instructions.composable.autopay.getBulletText

/**
 * Lead paragraph of the second page, above the screenshot of the new ticket form.
 */
internal val instructionTextCreate = "Чтобы создать заявку, нажмите «Создать заявку» и заполните форму:"

@Composable
fun AdsInstructionSecondScreen() {
    // Box stacks its children in order, so the background drawn first stays behind the column.
    Box(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()) {
        // FillWidth scales the picture to the screen width and keeps its aspect ratio, whatever
        // the screen height.
        Image(
            painter = painterResource(R.drawable.instruction_background),
            contentDescription = "Background Image",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )

        // The 100dp top padding leaves the top of the background uncovered above the first item;
        // only this column scrolls, and the background stays fixed.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(top = 100.dp),
        ) {
            item {
                InstructionText(text = instructionTextCreate)
            }
            item {
                InstructionImage(
                    imageId = R.drawable.instruction_page_12
                )
            }
            item {
                AdsTextWithImage()
            }
        }
    }
}

@Composable
fun AdsTextWithImage() {
    val annotatedString = buildAnnotatedString {
        // getBulletText gets an empty string so the text-snippet icon comes right after whatever
        // it emits and leads the first item.
        append(getBulletText(""))
        // Each key given to appendInlineContent must match a key in inlineContentMap below;
        // "[image]" is only the alternate text for that slot.
        appendInlineContent("text", "[image]")
        append(" текст обращения, в котором подробно описывается проблема;\n")
        append(getBulletText("выбрать дату "))
        appendInlineContent("calendar", "[image]")
        append(" для вызова мастера и удобное ")
        appendInlineContent("clock", "[image]")
        append(" время;\n")
        // The last item ends with a blank line so the note about attaching a file stands as its
        // own paragraph.
        append(getBulletText("телефон для связи.\n\n"))
        append("Также можно прикрепить ")
        appendInlineContent("add_file", "[image]")
        append(" файл, например, фотографию неисправности.")
    }
    // Every placeholder is 16 by 16 sp, so the icons scale with the user's font size just as the
    // 18sp text does. Centre alignment keeps them in the middle of each 28sp line.
    val inlineContentMap = mapOf(
        "calendar" to InlineTextContent(
            Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            Icon(Icons.Default.CalendarToday, contentDescription = "Calendar Icon")
        },
        "text" to InlineTextContent(
            Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            Icon(Icons.Default.TextSnippet, contentDescription = "Text Icon")
        },
        "clock" to InlineTextContent(
            Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            Icon(Icons.Default.Timer, contentDescription = "Clock Icon")
        },
        "add_file" to InlineTextContent(
            Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            Icon(Icons.Default.AttachFile, contentDescription = "Add file Icon")
        }
    )
    // The 10dp end padding matches the right-hand gap that InstructionImage gives the screenshot
    // above.
    Text(
        modifier = Modifier.padding(end = 10.dp),
        text = annotatedString,
        inlineContent = inlineContentMap,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        fontFamily = FontFamily(Font(R.font.roboto, FontWeight.Normal))
    )
}

/**
 * Screenshot of the instruction page with the shared shadow and a 10dp gap above and below.
 */
@Composable
fun InstructionImage(imageId: Int) {
    ShadowedImage(
        imageId = imageId,
        modifier = Modifier.padding(top = 10.dp, end = 10.dp, bottom = 10.dp)
    )
}
