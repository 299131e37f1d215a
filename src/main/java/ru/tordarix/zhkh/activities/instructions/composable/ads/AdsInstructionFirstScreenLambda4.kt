/*
 * Emits the sentence saying a request can be sent to the emergency service of the managing
 * organization, styled by InstructionText.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText

@Composable
fun LazyItemScope.AdsInstructionFirstScreenLambda4(){
    // Start and end padding of 25 dp and 45 dp match AdsInstructionFirstScreenLambda2, and only
    // the top gap differs: 12 dp here against 50 dp there.
    InstructionText(
        text = "можно отправить заявку в аварийную службу управляющей организации.",
        modifier = Modifier.padding(start = 25.dp, top = 12.dp, end = 45.dp)
    )
}
