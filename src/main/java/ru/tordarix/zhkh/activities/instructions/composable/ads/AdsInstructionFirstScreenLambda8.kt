/*
 * Shows a third screenshot for this instruction page through ShadowedImage.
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
fun LazyItemScope.AdsInstructionFirstScreenLambda8(){
    // This is the only item in the package with bottom padding: 50 dp below the image and 16 dp
    // above it, applied before the 25 dp horizontal inset.
    ShadowedImage(
        imageId = R.drawable.ads_instruction_page1_3,
        modifier = Modifier
            .padding(top = 16.dp, bottom = 50.dp)
            .padding(horizontal = 25.dp)
    )
}
