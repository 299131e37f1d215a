/*
 * Supplies the contents for the second car-pass instruction page. lambda1 and lambda2 are
 * lazy-list item bodies, while lambda3 and lambda4 fit a slot of type @Composable (String) ->
 * Unit. Those last two ignore their String argument and always draw the same status image.
 */
package ru.tordarix.zhkh.activities.instructions.composable.carpass

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.instructions.composable.autopay.ShadowedImage

object ComposableSingletonsCarpassInstructionSecondScreen {
    /**
     * Uses TextWithImage with its default arguments, so all of this item's layout is decided
     * there.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        TextWithImage()
    }

    /**
     * Three screenshots stacked in order with 8dp between them. The larger 50dp bottom padding on
     * the third one ends the item with extra space.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(top = 28.dp)
        ) {
            ShadowedImage(
                imageId = R.drawable.carpass_instruction_page2_1,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            ShadowedImage(
                imageId = R.drawable.carpass_instruction_page2_2,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            ShadowedImage(
                imageId = R.drawable.carpass_instruction_page2_3,
                modifier = Modifier.padding(bottom = 50.dp)
            )
        }
    }

    /**
     * The String parameter is never read. The image is fixed at 112×24dp, and ContentScale.Fit
     * scales it to fit inside that box without changing its aspect ratio. A null
     * contentDescription makes accessibility services skip it.
     */
    internal val lambda3: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_status_carpass_instruction),
            contentDescription = null,
            modifier = Modifier
                .width(112.dp)
                .height(24.dp),
            contentScale = ContentScale.Fit
        )
    }

    /**
     * Same size and scaling as lambda3, but it draws the second status drawable.
     */
    internal val lambda4: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_status_carpass_instruction_2),
            contentDescription = null,
            modifier = Modifier
                .width(112.dp)
                .height(24.dp),
            contentScale = ContentScale.Fit
        )
    }
}
