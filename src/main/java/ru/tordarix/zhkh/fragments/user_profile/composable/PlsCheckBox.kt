/*
 * Draws a row with a checkbox and an underlined text label, and keeps no state of its own: the
 * checked value comes from the caller. Checkbox toggles are reported through onValueChange, and
 * taps elsewhere in the row go to onClick, so the caller decides what each kind of tap does.
 */
package ru.tordarix.zhkh.fragments.user_profile.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import ru.tordarix.zhkh.R

@Composable
fun PlsCheckBox(onClick: () -> Unit, checked: Boolean, onValueChange: (Boolean) -> Unit) {
    // Taps on the row outside the checkbox, such as on the label, fire onClick. The checkbox
    // handles its own taps, so a tap on the box goes to onValueChange and not to onClick.
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The box shows only the checked value the caller passes. Unless the caller feeds the new
        // value from onValueChange back into checked, the box does not change.
        Checkbox(
            checked = checked,
            onCheckedChange = onValueChange,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.primary_button_color),
                uncheckedColor = colorResource(id = R.color.simple_gray)
            )
        )
        // The row aligns children to the top, so the label centers itself against the checkbox.
        // The dimension's number is reused as sp, so a 12dp dimension would give a 12sp font.
        Text(
            text = stringResource(id = R.string.user_profile_concept_text_part_2),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = colorResource(id = R.color.button_outline_color),
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            textDecoration = TextDecoration.Underline,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.LightGray),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows the checked state with no-op callbacks, so tapping in the preview changes nothing.
        PlsCheckBox(onClick = {}, checked = true, onValueChange = {})
    }
}
