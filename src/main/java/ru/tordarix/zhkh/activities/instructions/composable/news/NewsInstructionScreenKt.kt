/*
 * Draws an instruction screen with a background image filling the box and a scrolling list laid
 * over it. The list shows five prebuilt item contents in fixed order and ends with a full-width
 * button. The button's click goes straight to the caller's callback, so the screen keeps no state
 * of its own.
 */
package ru.tordarix.zhkh.activities.instructions.composable.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.composable.button.CustomButton
import ru.tordarix.zhkh.R

@Composable
fun NewsInstructionScreen(actionButtonOnClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first so the list paints over it, with FillWidth scaling the image to the box
        // width while keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.instruction_background),
            contentDescription = "Background Image 1",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
        ) {
            // Items appear in the order they are declared, so reordering these calls reorders the
            // screen.
            item(content = lambda_1)

            item(content = lambda_2)

            item(content = lambda_3)

            item(content = lambda_4)

            item(content = lambda_5)

            item {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .padding(top = 30.dp, bottom = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Arguments are positional: the click callback, then the localized label, then
                    // the modifier.
                    CustomButton(
                        actionButtonOnClick,
                        stringResource(R.string.news_action),
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 5.dp)
                    )
                }
            }
        }
    }
}
