/*
 * A Material 3 button with 10 dp rounded corners whose container and content colors come from the
 * app's cyan and simple_white resources; onClick and modifier pass through unchanged.
 */
package ru.tordarix.zhkh.composable.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.tordarix.zhkh.R

/**
 * Filled cyan action button with a white label; the caller sets its width and spacing through
 * modifier.
 */
@Composable
fun CustomButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.cyan),
            contentColor = colorResource(id = R.color.simple_white)
        )
    ) {
        // No color is given here: the label takes the button's contentColor, so it is white.
        Text(
            text = text,
            fontSize = 18.sp
        )
    }
}
