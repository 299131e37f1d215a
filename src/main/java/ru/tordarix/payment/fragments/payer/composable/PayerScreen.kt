/*
 * Builds a scrollable payer-details form of three text fields (full name, personal account,
 * address) followed by a confirm button. PayerScreen supplies the Surface and a vertically
 * scrolling Column, and Content emits the children that Column stacks in call order. Each field
 * reads its current value and validation flag from the PayerViewModel on every recomposition and
 * sends each edit back through the matching update method, so the view model owns all form state.
 * The button only forwards clicks to the caller's callback.
 */
package ru.tordarix.payment.fragments.payer.composable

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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.tordarix.payment.fragments.payer.PayerViewModel
import ru.tordarix.payment.fragments.recipient_pay.composable.CustomInputField
import ru.tordarix.zhkh.R

@Composable
fun PayerScreen(
    onAcceptButtonClick: () -> Unit,
    vm: PayerViewModel
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Content is called inside Column's content lambda, so every Spacer, field and Box it
            // emits becomes a child of this scrolling Column.
            Content(onAcceptButtonClick, vm)
        }
    }
}

@Composable
private fun Content(
    onAcceptButtonClick: () -> Unit,
    vm: PayerViewModel
) {
    // A Spacer's size comes only from its padding here, so this gives a 30dp top gap, and the
    // later 18dp Spacers separate the fields.
    Spacer(modifier = Modifier.padding(bottom = 30.dp))
    // The vm validation flags are true when the value is valid, so each one is negated for
    // hasError.
    CustomInputField(
        value = vm.fio,
        label = stringResource(id = R.string.payer_field_fio),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !vm.fioValidation,
        errorMessage = stringResource(R.string.payer_error_fio),
        onValueChange = {
            vm.updateFio(it)
        },
        keyboardType = KeyboardType.Text
    )
    Spacer(modifier = Modifier.padding(bottom = 18.dp))
    // The account field uses the same Text keyboard as the other two fields, so any restriction on
    // its content comes only from the view model's validation flag.
    CustomInputField(
        value = vm.personalAcc,
        label = stringResource(id = R.string.payer_field_personal_acc),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !vm.personalAccValidation,
        errorMessage = stringResource(R.string.payer_error_personal_acc),
        onValueChange = {
            vm.updatePersonalAcc(it)
        },
        keyboardType = KeyboardType.Text
    )
    Spacer(modifier = Modifier.padding(bottom = 18.dp))
    CustomInputField(
        value = vm.address,
        label = stringResource(id = R.string.payer_field_address),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        hasError = !vm.addressValidation,
        errorMessage = stringResource(R.string.payer_error_address),
        onValueChange = {
            vm.updateAddress(it)
        },
        keyboardType = KeyboardType.Text
    )
    Spacer(modifier = Modifier.padding(bottom = 18.dp))
    // The Box aligns the button to bottom-centre and keeps it 64dp above its bottom edge, so the
    // button sits after the last 18dp gap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 64.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The button's enabled state is not tied to the validation flags, so clicking calls
        // onAcceptButtonClick whatever the fields currently hold.
        Button(
            onClick = { onAcceptButtonClick() },
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.primary_button_color),
                contentColor = colorResource(R.color.black)
            )
        ) {
            Text(text = stringResource(id = R.string.payer_agree_button))
        }
    }
}
