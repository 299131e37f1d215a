/*
 * Builds the scrollable form for a payment recipient's details: a QR button at the top, six text
 * fields bound to RecipientPayViewModel, and an accept button at the bottom. Each field reads its
 * text and validation flag from the view model and sends every edit back through the matching
 * update method. The view model therefore holds all form state, and the screen only redraws from
 * it. The two button clicks are passed up to the caller unchanged. CustomInputField is the shared
 * field used for all six inputs: it turns a value, an error flag and an optional limit text into
 * an outlined text field with clear or error icons, a character counter and an error line below
 * it.
 */
package ru.tordarix.payment.fragments.recipient_pay.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.tordarix.payment.fragments.recipient_pay.RecipientPayViewModel
import ru.tordarix.zhkh.R

/**
 * Hosts the form in a Surface. The vertical scroll leaves the column unbounded in height, so
 * height(IntrinsicSize.Max) gives it a finite height measured from its content; the bottom Box's
 * fillMaxSize then resolves against that height.
 */
@Composable
fun RecipientPayScreen(
    onAcceptButtonClick: () -> Unit,
    onQrButtonClick: () -> Unit,
    vm: RecipientPayViewModel
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content emits its children straight into this Column, so the button, fields and
            // spacers stack top to bottom in call order.
            Content(onQrButtonClick, onAcceptButtonClick, vm)
        }
    }
}

/**
 * Both callbacks have the same type and are passed by position, and the caller passes them in this
 * order, so swapping the parameters would silently swap the two buttons' actions.
 */
@Composable
private fun Content(
    onQrButtonClick: () -> Unit,
    onAcceptButtonClick: () -> Unit,
    viewModel: RecipientPayViewModel
) {

    // The cyan border and content color are used only by the outlined QR button below.
    val stroke = BorderStroke(1.dp, colorResource(R.color.cyan))
    val colors = ButtonDefaults.outlinedButtonColors(
        contentColor = colorResource(R.color.cyan)
    )

    OutlinedButton(
        onClick = { onQrButtonClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 68.dp, top = 32.dp, end = 68.dp, bottom = 14.dp),
        colors = colors,
        border = stroke,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_qr_code),
                contentDescription = "",
                tint = Color.Unspecified,
                modifier = Modifier.padding(end = 8.dp)
            )
            Text(stringResource(R.string.recipient_pay_button_text_qr_code))
        }
    )

    // A Spacer has no size of its own, so its bottom padding alone makes the 18dp gap between
    // items.
    Spacer(modifier = Modifier.padding(bottom = 18.dp))

    // hasError is the inverse of the view model's validation flag, so a false flag turns on the
    // red styling and the message under the field. This field passes no supportingText, so it
    // shows no counter.
    CustomInputField(
        value = viewModel.name,
        label = stringResource(R.string.recipient_pay_field_name),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !viewModel.nameValidation,
        clearIcon = true,
        errorMessage = stringResource(R.string.recipient_pay_error_name),
        onValueChange = { viewModel.updateName(it) },
        keyboardType = KeyboardType.Text
    )

    Spacer(modifier = Modifier.padding(bottom = 18.dp))

    // The numeric keyboard and supportingText make this field show a counter of the form "typed
    // length / limit text".
    CustomInputField(
        value = viewModel.inn,
        label = stringResource(R.string.recipient_pay_field_inn),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !viewModel.innValidation,
        clearIcon = true,
        errorMessage = stringResource(R.string.recipient_pay_error_inn),
        supportingText = stringResource(R.string.recipient_pay_limit_input_inn),
        onValueChange = { viewModel.updateInn(it) },
        keyboardType = KeyboardType.Number
    )

    Spacer(modifier = Modifier.padding(bottom = 18.dp))

    // Same numeric field with counter as above, bound to the bik value, its validation flag and
    // updateBik.
    CustomInputField(
        value = viewModel.bik,
        label = stringResource(R.string.recipient_pay_field_bik),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !viewModel.bikValidation,
        clearIcon = true,
        errorMessage = stringResource(R.string.recipient_pay_error_bik),
        supportingText = stringResource(R.string.recipient_pay_limit_input_bik),
        onValueChange = { viewModel.updateBik(it) },
        keyboardType = KeyboardType.Number
    )

    Spacer(modifier = Modifier.padding(bottom = 18.dp))

    // Numeric field with counter for the correspondent account, bound to corrAcc and
    // updateCorrAcc.
    CustomInputField(
        value = viewModel.corrAcc,
        label = stringResource(R.string.recipient_pay_field_cor_acc),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !viewModel.corrAccValidation,
        clearIcon = true,
        errorMessage = stringResource(R.string.recipient_pay_error_cor_acc),
        supportingText = stringResource(R.string.recipient_pay_limit_input_corr_acc),
        onValueChange = { viewModel.updateCorrAcc(it) },
        keyboardType = KeyboardType.Number
    )

    Spacer(modifier = Modifier.padding(bottom = 18.dp))

    // Text field without a counter for the bank name, bound to bankName and updateBankName.
    CustomInputField(
        value = viewModel.bankName,
        label = stringResource(R.string.recipient_pay_field_bank_name),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !viewModel.bankNameValidation,
        clearIcon = true,
        errorMessage = stringResource(R.string.recipient_pay_error_bank_name),
        onValueChange = { viewModel.updateBankName(it) },
        keyboardType = KeyboardType.Text
    )

    Spacer(modifier = Modifier.padding(bottom = 18.dp))

    // Last numeric field with counter, bound to bankAcc and updateBankAcc.
    CustomInputField(
        value = viewModel.bankAcc,
        label = stringResource(R.string.recipient_pay_field_bank_acc),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !viewModel.bankAccValidation,
        clearIcon = true,
        errorMessage = stringResource(R.string.recipient_pay_error_bank_acc),
        supportingText = stringResource(R.string.recipient_pay_limit_input_bank_acc),
        onValueChange = { viewModel.updateBankAcc(it) },
        keyboardType = KeyboardType.Number
    )

    Spacer(modifier = Modifier.padding(bottom = 18.dp))

    // The Box fills the height left in the column and aligns the accept button to its bottom
    // center, 64dp above the Box's lower edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 64.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        Button(
            onClick = { onAcceptButtonClick() },
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.primary_button_color),
                contentColor = colorResource(R.color.black)
            ),
            content = {
                Text(
                    stringResource(R.string.recipient_pay_button_text_agree)
                )
            }
        )
    }

    // Adds 30dp of space after the button area at the end of the scrolled content.
    Spacer(modifier = Modifier.padding(bottom = 30.dp))

}

/**
 * A stateless field: it shows the value it is given and sends every change out through
 * onValueChange, so the text changes on screen only when the caller passes a new value back.
 */
@Composable
fun CustomInputField(
    value: String = "",
    label: String = "",
    modifier: Modifier = Modifier,
    hasError: Boolean = false,
    clearIcon: Boolean = false,
    errorMessage: String = "",
    supportingText: String = "",
    onValueChange: (String) -> Unit = {},
    keyboardType: KeyboardType = KeyboardType.Text
) {
    // Error states use red, the focused border and label use gray, and the cursor uses cyan; other
    // states keep the Material defaults.
    val colors = OutlinedTextFieldDefaults.colors(
        errorBorderColor = Color.Red,
        errorLabelColor = Color.Red,
        errorLeadingIconColor = Color.Red,
        focusedLabelColor = colorResource(R.color.simple_gray),
        focusedBorderColor = colorResource(R.color.simple_gray),
        cursorColor = colorResource(R.color.cyan)
    )

    OutlinedTextField(
        label = {
            Text(
                text = label,
                color = colorResource(R.color.carpass_color_gray),
                fontStyle = FontStyle.Italic
            )
        },
        trailingIcon = {
            if ((value.isNotBlank()) && !hasError && clearIcon) {
                // Shown only when the value has non-blank text, there is no error and clearIcon is
                // set. For example, "   " is blank, so no icon appears. Clicking sends an empty
                // string through onValueChange for the caller to store.
                Icon(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = "Очистить",
                    modifier = Modifier.clickable { onValueChange("") }
                )
            }

            if (hasError) {
                // Because the clear icon needs hasError to be false, the field shows at most one
                // of the two icons. Clicking this one passes the current value back unchanged
                // through onValueChange.
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = "Ошибка!",
                    modifier = Modifier.clickable { onValueChange(value) },
                    tint = Color.Red
                )
            }
        },
        supportingText = {
            if (supportingText.isNotEmpty()) {
                // Counts every character of the value, spaces included. For example, value "12345"
                // with supportingText "10" shows "5 / 10" at the right edge. The counter appears
                // only when supportingText is non-empty, and the default is empty.
                Text(
                    text = "${value.length} / $supportingText",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End
                )
            }
        },
        isError = hasError,
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType
        ),
        shape = RoundedCornerShape(10.dp),
        colors = colors
    )

    // The error message is emitted after the text field as a separate node, so where it lands
    // depends on the parent layout. Inside Content's Column it sits directly under the field.
    if (hasError) {
        // Indented 32dp from the start and drawn in red; it appears only while hasError is true.
        Text(
            text = errorMessage,
            modifier = Modifier.padding(start = 32.dp),
            color = Color.Red
        )
    }
}
