/*
 * Supplies the contents for the third car-pass instruction page: an explanatory paragraph, a
 * screenshot and a button label. The first two are lazy-list item bodies. The label has a RowScope
 * receiver, which matches the content slot of Material3 buttons.
 */
package ru.tordarix.zhkh.activities.instructions.composable.carpass

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText
import ru.tordarix.zhkh.activities.instructions.composable.autopay.ShadowedImage

object ComposableSingletonsCarpassInstructionThirdScreen {
    /**
     * The same start, end and bottom padding as the screenshot below keeps the paragraph and the
     * image aligned, with 20dp between them.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        InstructionText(
            text = "Созданные и ещё необработанные заявки на пропуск можно изменять и удалять. Для всех пропусков доступна функция копирования, позволяющая использовать заявку повторно.",
            modifier = Modifier
                .padding(start = 25.dp, end = 25.dp, bottom = 20.dp)
        )
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        ShadowedImage(
            imageId = R.drawable.carpass_instruction_page3,
            modifier = Modifier
                .padding(start = 25.dp, end = 25.dp, bottom = 20.dp)
        )
    }

    /**
     * Unlike the literal texts on these pages, the label is read from a string resource. Its 8dp
     * padding on every side enlarges the area it occupies inside the row.
     */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.try_later_button_text),
            modifier = Modifier.padding(8.dp),
            color = colorResource(R.color.button_skip_color_text),
            fontSize = 18.sp
        )
    }
}
