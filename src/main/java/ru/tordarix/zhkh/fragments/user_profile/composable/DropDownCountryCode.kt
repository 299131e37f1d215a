/*
 * Renders a dropdown that lists every entry of PhoneCode.phoneCodes as a flag image and hands the
 * chosen entry to the caller. The caller owns visibility through expanded, and a preview shows the
 * menu open on a light gray background.
 */
package ru.tordarix.zhkh.fragments.user_profile.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.tordarix.zhkh.domain.models.PhoneCode

/**
 * Holds no state: choosing an item calls onClickCode with that PhoneCode but does not call
 * onDismiss, so the caller must collapse the menu itself.
 */
@Composable
fun DropDownCountryCode(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onClickCode: (PhoneCode) -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismiss() },
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp)),
        content = {
            PhoneCode.phoneCodes.forEach {
                // One item per list entry, in list order; with an empty list the menu opens with
                // no items.
                DropdownMenuItem(
                    // The code is read but not displayed; the item shows only the flag.
                    text = { it.code },
                    onClick = { onClickCode.invoke(it) },
                    leadingIcon = {
                        Image(
                            painter = painterResource(id = it.imageResource),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                        )
                    },
                )
            }
        }
    )
}

@Preview
@Composable
private fun Preview() {
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.LightGray),
        Arrangement.Top,
        Alignment.Start
    ) {
        // expanded is fixed to true and the callbacks do nothing, so the menu stays open in the
        // preview.
        DropDownCountryCode(
            expanded = true,
            onDismiss = {},
            onClickCode = {},
        )
    }
}
