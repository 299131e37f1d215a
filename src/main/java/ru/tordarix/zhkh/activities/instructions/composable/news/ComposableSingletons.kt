/*
 * Defines five composable item contents for a lazy list: a title, two instruction paragraphs and
 * two shadowed screenshots that describe the news section. Each is typed as a LazyItemScope
 * extension, so it can only run as an item inside a lazy list, and the order on screen is set by
 * whichever list uses them. Every item shares a start padding of 25.dp so the column lines up.
 * Text items end at 45.dp, while images end at 25.dp.
 */
package ru.tordarix.zhkh.activities.instructions.composable.news

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText
import ru.tordarix.zhkh.activities.instructions.composable.autopay.ShadowedImage

/**
 * The embedded newline splits the heading into two lines. A lineHeight of 46.sp against the 34.sp
 * font size sets the gap between them. The font is Rubik at medium weight.
 */
internal val lambda_1: @Composable LazyItemScope.() -> Unit = { ->
    Text(text = "НОВОСТИ \nСФЕРЫ ЖКХ",
        modifier = Modifier.padding(horizontal = 25.dp),
        color = colorResource(id = R.color.title_text_color),
        fontSize = 34.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(
            Font(R.font.rubik,
                FontWeight.Medium)
        ),
        lineHeight = 46.sp)
}
/**
 * A top padding of 50.dp separates this first paragraph from the heading above it. The padding is
 * passed as InstructionText's second, positional argument.
 */
internal val lambda_2: @Composable LazyItemScope.() -> Unit =
    { InstructionText(text = "Все актуальные новости из сферы ЖКХ представлены в разделе ",
        Modifier.padding(
            start = 25.dp,
            top = 50.dp,
            end = 45.dp
        )) }
/**
 * The vertical padding of 10.dp on both sides spaces the screenshot from the paragraphs around it.
 */
internal val lambda_3: @Composable LazyItemScope.() -> Unit =
    { ShadowedImage(imageId = R.drawable.news_instruction_1,
        Modifier.padding(start = 25.dp,
            top = 10.dp,
            end = 25.dp,
            bottom = 10.dp)) }
internal val lambda_4: @Composable LazyItemScope.() -> Unit =
    { InstructionText(text = "Посмотреть их можно, перейдя в раздел через меню или по нажатию на «Все новости» на главном экране.",
        Modifier.padding(
            start = 25.dp,
            top = 24.dp,
            end = 45.dp
        )) }
/**
 * Unlike lambda_3, this image has no bottom padding.
 */
internal val lambda_5: @Composable LazyItemScope.() -> Unit =
    { ShadowedImage(imageId = R.drawable.image_news_instruction_2,
        Modifier.padding(start = 25.dp,
            top = 10.dp,
            end = 25.dp)
    ) }
