/*
 * Renders a heading item for the ads instruction screen inside a lazy list. The heading reads "МОИ
 * ЗАЯВКИ", uses the Rubik font at medium weight and the title text colour, and is indented 25 dp
 * on both sides.
 */
package ru.tordarix.zhkh.activities.instructions.composable.ads

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Composable
fun LazyItemScope.AdsInstructionFirstScreenLambda1(){
    // A new single-entry FontFamily is built on every recomposition, because it is not wrapped in
    // remember.
    val rubik = FontFamily(
        Font(
            R.font.rubik,
            FontWeight.Medium
        )
    )
    // fontWeight is Medium to match the one weight registered in rubik, and the 46 sp line height
    // is 12 sp taller than the 34 sp font size.
    Text(text = "МОИ ЗАЯВКИ",
        modifier = Modifier.padding(horizontal = 25.dp),
        color = colorResource(id = R.color.title_text_color),
        fontSize = 34.sp,
        fontStyle = null,
        fontWeight = FontWeight.Medium,
        fontFamily = rubik,
        lineHeight = 46.sp
    )
}
