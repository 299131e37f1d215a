/*
 * Supplies the list-item contents for the first car-pass instruction page: a title, an intro
 * sentence, a highlighted "Мои пропуска" tile, a lead-in sentence and a column of four pass-type
 * tiles. Each value is a composable lambda with a LazyItemScope receiver, so it can be handed to a
 * lazy list as an item body. The order on screen is set by whoever adds these items, not here. All
 * texts are Russian literals rather than string resources.
 */
package ru.tordarix.zhkh.activities.instructions.composable.carpass

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText

object ComposableSingletonsCarpassInstructionFirstScreen {
    /**
     * Page title: the font family is built from R.font.rubik at Medium weight, and the 46sp line
     * height over a 34sp font leaves extra space between wrapped lines.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(horizontal = 25.dp),
            text = "МОИ ПРОПУСКА",
            color = colorResource(R.color.title_text_color),
            fontSize = 34.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.rubik, FontWeight.Medium)),
            lineHeight = 46.sp
        )
    }

    /**
     * The end padding of 45dp against a 25dp start makes the text wrap earlier on the right than
     * the tiles below, which use 25dp on both sides.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        InstructionText(
            text = "В разделе приложения",
            modifier = Modifier.padding(start = 25.dp, top = 50.dp, end = 45.dp)
        )
    }

    /**
     * Chained padding modifiers add up, giving the tile 13dp above it and 25dp on each side. Its
     * icon uses carpass_icon_color, unlike the cyan icons of the pass-type tiles.
     */
    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        RoundedRectangleWithTextAndIcon(
            modifier = Modifier
                .padding(top = 13.dp)
                .padding(horizontal = 25.dp),
            iconPainter = painterResource(R.drawable.ic_carpass_instruction),
            text = "Мои пропуска",
            iconColor = colorResource(R.color.carpass_icon_color)
        )
    }

    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
        InstructionText(
            text = "можно создать пропуск на территорию ЖК:",
            modifier = Modifier.padding(start = 25.dp, top = 26.dp, end = 45.dp)
        )
    }

    /**
     * The Column's 17dp top padding replaces a top gap on the first tile, so only the later tiles
     * add their own 8dp top spacing. The last tile's own 10dp bottom padding stacks with the
     * Column's 10dp, leaving 20dp below it.
     */
    internal val lambda5: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(top = 17.dp, bottom = 10.dp)
        ) {
            // All four tiles share a cyan icon tint and 25dp side insets, so they line up with the
            // lambda3 tile above.
            RoundedRectangleWithTextAndIcon(
                modifier = Modifier.padding(horizontal = 25.dp),
                iconPainter = painterResource(R.drawable.ic_guest_by_car_instruction),
                text = "гость на автомобиле",
                iconColor = colorResource(R.color.cyan)
            )
            RoundedRectangleWithTextAndIcon(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .padding(top = 8.dp),
                iconPainter = painterResource(R.drawable.ic_taxi_instruction),
                text = "такси",
                iconColor = colorResource(R.color.cyan)
            )
            RoundedRectangleWithTextAndIcon(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .padding(top = 8.dp),
                iconPainter = painterResource(R.drawable.ic_official_transport_instruction),
                text = "служебный транспорт",
                iconColor = colorResource(R.color.cyan)
            )
            RoundedRectangleWithTextAndIcon(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .padding(top = 8.dp, bottom = 10.dp),
                iconPainter = painterResource(R.drawable.ic_walking_guest_instruction),
                text = "пеший гость",
                iconColor = colorResource(R.color.cyan)
            )
        }
    }
}
