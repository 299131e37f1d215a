/*
 * Renders a small italic example line with a plain material3 Text rather than InstructionText, so
 * the line can take its own grey colour, light weight and italic style.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun LazyItemScope.AdsInstructionFirstScreenLambda6(){
    // Unlike the InstructionText items, the end padding here equals the 25 dp start padding. The
    // 22 sp line height is 8 sp taller than the 14 sp font, and no fontFamily is passed, so the
    // family comes from the default text style.
    Text(
        text = "Например, заявку на ремонт или сообщение об аварии.",
        modifier = Modifier.padding(start = 25.dp, top = 10.dp, end = 25.dp),
        color = colorResource(id = R.color.light_grey_tickets),
        fontSize = 14.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Light,
        lineHeight = 22.sp
    )
}
