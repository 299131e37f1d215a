/*
 * Defines a composable lambda that draws the accept button's label with fixed padding.
 */
package ru.tordarix.payment.fragments.payer.composable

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

/**
 * dimensionResource returns Dp, and .value.sp reuses its number as sp, so a 16 dp dimension
 * becomes 16 sp.
 */
internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.recipient_pay_button_accept),
        modifier = Modifier.padding(horizontal = 50.dp, vertical = 5.dp),
        fontSize = dimensionResource(R.dimen.text_size_normal).value.sp
    )
}
