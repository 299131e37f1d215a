/*
 * Holds three fixed composable lambdas as shared values: a padded button label, an italic gray
 * hint text and a gray drop-down arrow icon. Each reads its string, color, dimension or drawable
 * from resources when it is composed, so the same lambda instances can be reused across
 * recompositions. Only the first has a RowScope receiver, so it can run only inside a Row-like
 * content slot.
 */
package ru.tordarix.payment.fragments.pay_requisites.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.tordarix.zhkh.R

@Suppress("ClassName")
internal object ComposableSingletons {

    /**
     * The dimension's raw dp number becomes an sp size, so 16dp in resources gives 16.sp and the
     * user's font scale still applies.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.continue_button_label),
            modifier = Modifier.padding(horizontal = 50.dp, vertical = 5.dp),
            fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp,
        )
    }
    /**
     * Has no parameters, so any caller that takes plain composable content can pass it as a slot,
     * such as a placeholder or label.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Text(
            text = "\u041d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043f\u043b\u0430\u0442\u0435\u0436\u0430 (\u043d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e)",
            color = colorResource(id = R.color.carpass_color_gray),
            fontStyle = FontStyle.Italic,
        )
    }
    internal val `lambda-3`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_drop_down_gray_new),
            contentDescription = "",
            tint = colorResource(id = R.color.carpass_color_gray),
        )
    }
}
