/*
 * Builds the third page of the ads instruction: a background picture with a scrolling list drawn
 * over it, holding an opening sentence and then a paragraph with a status badge placed inside the
 * text. The badge is attached by key: the id given to appendInlineContent must match a key in the
 * map passed to Text as inlineContent, so that the badge is drawn in that slot. Every function
 * here is a stateless composable with fixed text.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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

@Composable
fun AdsInstructionThirdScreen() {
    // Box draws its children in order, so the background image is laid down first and the list
    // paints over it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {

        // FillWidth scales the picture to the box width and keeps its aspect ratio, so its height
        // follows the width rather than the screen height.
        Image(
            painter = painterResource(id = R.drawable.ads_instruction_background),
            contentDescription = "Background Image",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )

        // The 100 dp top padding starts the first item lower on the background; items scroll if
        // the text is taller than the space left.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top =100.dp)
        ) {

            item {
                AdsPageThirdTextFragmentOne()
            }

            item {
                AdsPageThirdTextWithImage()
            }
        }
    }
}

@Composable
fun AdsPageThirdTextWithImage() {
    val text = buildAnnotatedString {
        append("Созданной заявке присваивается статус ")

        // "new_ticket" is the key looked up in inlineContentMap; "[image]" is only the alternate
        // text for this slot.
        appendInlineContent("new_ticket", "[image]")

        // The leading newline puts the next sentence on its own line after the badge.
        append("\nПо мере её рассмотрения статус постепенно изменяется:")
    }

    // Status badge shown in place of the "[image]" placeholder
    val inlineContentMap = mapOf(
        "new_ticket" to InlineTextContent(
            Placeholder(width = 128.sp, height = 24.sp, placeholderVerticalAlign = PlaceholderVerticalAlign.Center)
        ) {
            // The placeholder is sized in sp and follows the font scale, while this row is fixed
            // in dp; at font scale 1.0 both are 128 by 24.
            Row(
                modifier = Modifier
                    .height(24.dp)
                    .width(128.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.new_ticket),
                    contentDescription = "New Ticket Image",
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                )

                // The 24 dp icon plus this 4 dp gap leaves 100 dp of the 128 dp row for the label.
                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    text = "Новая",
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.roboto, FontWeight.Normal)),
                    lineHeight = 24.sp
                )
            }
        }
    )

    // The end padding of 10 dp matches the opening fragment above.
    Text(
        text = text,
        modifier =  Modifier
            .padding(end = 10.dp),
        inlineContent = inlineContentMap,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        fontFamily = FontFamily(Font(R.font.roboto, FontWeight.Normal))
    )
}

/**
 * Opening paragraph of the third page; the status explanation follows it.
 */
@Composable
fun AdsPageThirdTextFragmentOne() {
    // The 20 dp bottom padding separates this sentence from the status paragraph below it.
    InstructionText(
        text = "Отправленная заявка появляется в списке раздела «Мои заявки».",
        modifier = Modifier.padding(end = 10.dp, bottom = 20.dp)
    )
}
