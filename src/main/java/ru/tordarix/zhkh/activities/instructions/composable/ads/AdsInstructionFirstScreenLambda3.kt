/*
 * Shows a screenshot for this instruction page through ShadowedImage, the composable reused from
 * the autopay package.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.instructions.composable.autopay.ShadowedImage

@Composable
fun LazyItemScope.AdsInstructionFirstScreenLambda3(){
    // The two padding calls stack: 12 dp on top, then 25 dp left and right, so the image is inset
    // on three sides and flush at the bottom.
    ShadowedImage(
        imageId = R.drawable.ads_instruction_page1_1,
        modifier = Modifier
            .padding(top = 12.dp)
            .padding(horizontal = 25.dp)
    )
}
