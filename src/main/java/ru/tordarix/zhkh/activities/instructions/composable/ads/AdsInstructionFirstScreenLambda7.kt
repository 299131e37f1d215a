/*
 * Emits the sentence noting that a request can also be made for a paid service, styled by
 * InstructionText.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.activities.instructions.composable.autopay.InstructionText

@Composable
fun LazyItemScope.AdsInstructionFirstScreenLambda7(){
    // The 23 dp top gap is larger than the 10 to 16 dp top gaps of the other non-heading items in
    // this package.
    InstructionText(
        text = "Создать заявку можно и на платную услугу.",
        modifier = Modifier.padding(start = 25.dp, top = 23.dp, end = 45.dp)
    )
}
