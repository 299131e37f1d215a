/*
 * Draws the first ads instruction page: a background image filling a box, with a scrolling column
 * of eight items laid over it, starting 100dp from the top. The items come, in a fixed order, from
 * stored composable lambdas held in a separate object.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.R

/**
 * Takes no parameters, state or callbacks, so every call renders the same content.
 */
@Composable
fun AdsInstructionFirstScreen() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // The Image is declared first so that the LazyColumn, declared after it in the same Box,
        // draws on top of it.
        Image(
            painter = painterResource(id = R.drawable.instruction_background),
            contentDescription = "Background Image 1",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )

        // The 100dp top padding leaves the upper part of the background visible above the first
        // item.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 100.dp)
        ) {
            // Each item call adds one lazily composed row, and the call order sets the on-screen
            // order, from lambda_1 at the top to lambda_8 at the bottom.
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_1)
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_2)
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_3)
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_4)
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_5)
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_6)
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_7)
            item(content = ComposableSingletonsAdsInstructionFirstScreen.lambda_8)
        }
    }
}
