/*
 * Holds the composable pieces for the second page of the autopay instructions. Two are lazy-list
 * item bodies: one shows the text with inline icons, the other stacks three screenshots. The other
 * three each draw one 16 dp icon and ignore their String argument.
 */
package ru.tordarix.zhkh.activities.instructions.composable.autopay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.R

/**
 * The bullet list with inline icons, as the first item of the second page.
 */
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    TextWithImage()
}

/**
 * Second list item: the three screenshots in one full-width column, inset 25 dp on both sides,
 * with 46 dp below.
 */
internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, top = 0.dp, end = 25.dp, bottom = 46.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShadowedImage(
            imageId = R.drawable.autopay_instruction_page2_1,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        ShadowedImage(
            imageId = R.drawable.autopay_instruction_page2_2,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        // The last screenshot has no bottom padding, so the column's 46 dp supplies that gap; the
        // first two are 8 dp apart.
        ShadowedImage(
            imageId = R.drawable.autopay_instruction_page2_3,
            modifier = Modifier
        )
    }
}

/**
 * Calendar icon in a fixed 16 dp square; ContentScale.Fit keeps its aspect ratio inside it, and
 * the null description makes accessibility services skip it.
 */
internal val `lambda-3`: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_calendar_instruction),
        contentDescription = null,
        modifier = Modifier
            .width(16.dp)
            .height(16.dp),
        contentScale = ContentScale.Fit
    )
}

/**
 * Drawn like the calendar icon, but with the calculations image.
 */
internal val `lambda-4`: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_calculations_instruction),
        contentDescription = null,
        modifier = Modifier
            .width(16.dp)
            .height(16.dp),
        contentScale = ContentScale.Fit
    )
}

/**
 * Email icon, sized and scaled like the other two.
 */
internal val `lambda-5`: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_email_instruction),
        contentDescription = null,
        modifier = Modifier
            .width(16.dp)
            .height(16.dp),
        contentScale = ContentScale.Fit
    )
}
