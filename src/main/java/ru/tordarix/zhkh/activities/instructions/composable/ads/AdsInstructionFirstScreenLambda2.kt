/*
 * Emits one sentence of instruction text, leaving its styling to InstructionText from the autopay
 * package.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText

@Composable
fun LazyItemScope.AdsInstructionFirstScreenLambda2(){
    // A 50 dp top gap, 25 dp start and 45 dp end padding make the text block narrower than its
    // left inset.
    InstructionText(text = "В разделе приложения",
        Modifier.padding(start = 25.dp, top = 50.dp, end = 45.dp)
        )
}
