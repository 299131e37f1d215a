/*
 * Picks the trailing icon for an outlined profile field from its OutlinedStateField: an error
 * mark, a clear button or a success mark, with nothing drawn for NONE.
 */
package ru.tordarix.zhkh.fragments.user_profile.composable

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.fragments.user_profile.new_profile.OutlinedStateField

@Composable
fun SetUserProfileTrailingIcon(
    state: OutlinedStateField,
    onClickClearText: () -> Unit,
) {
    when (state) {
        // Color.Unspecified keeps the drawable's own colors instead of the default icon tint; ADD
        // does the same.
        OutlinedStateField.ERROR -> Icon(
            painterResource(id = R.drawable.ic_text_filed_error),
            contentDescription = "",
            tint = Color.Unspecified
        )
        // This is the only clickable icon, and it calls onClickClearText. It keeps the default
        // tint.
        OutlinedStateField.EDIT -> Icon(
            painterResource(id = R.drawable.ic_clear),
            contentDescription = "",
            modifier = Modifier
                .clickable(onClick = onClickClearText)
        )
        OutlinedStateField.ADD -> Icon(
            painterResource(id = R.drawable.ic_success_field),
            contentDescription = "",
            tint = Color.Unspecified
        )
        // NONE and any other value draw no icon, so the trailing slot stays empty.
        OutlinedStateField.NONE -> {}
        else -> {}
    }
}
