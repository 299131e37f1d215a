/*
 * Supplies two composable lambdas for a row's content. The first draws nothing; the second shows
 * the accept-button label as padded text.
 */
package ru.tordarix.payment.fragments.recipient_pay.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

@Suppress("ObjectPropertyName")
internal val `lambda-1`: @Composable RowScope.() -> Unit = {
}

/**
 * The text size comes from a dimension resource. Its numeric value is reused as sp, so the user's
 * font scaling applies on top of it.
 */
@Suppress("ObjectPropertyName")
internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.recipient_pay_button_accept),
        modifier = Modifier.padding(horizontal = 50.dp, vertical = 5.dp),
        fontSize = dimensionResource(R.dimen.text_size_normal).value.sp
    )
}
