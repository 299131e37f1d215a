/*
 * Shows a second screenshot for this instruction page through ShadowedImage, with the same
 * horizontal inset as the first.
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
fun LazyItemScope.AdsInstructionFirstScreenLambda5(){
    // The padding chain matches AdsInstructionFirstScreenLambda3 except the top gap, which is 16
    // dp here instead of 12 dp, followed by 25 dp on each side.
    ShadowedImage(
        imageId = R.drawable.ads_instruction_page1_2,
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 25.dp)
    )
}
