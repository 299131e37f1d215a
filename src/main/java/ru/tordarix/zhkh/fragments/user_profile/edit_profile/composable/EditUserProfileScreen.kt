/*
 * Renders a Jetpack Compose screen for editing one profile value (name, phone or email), chosen by
 * the view model's typeField, with an optional consent checkbox and save and cancel buttons below
 * it. All displayed data comes from EditUserProfileViewModel, and each field edit, checkbox event
 * and button press is sent through its onVMEvent handler. The only state the screen keeps itself
 * is whether the phone country-code menu is open. The phone variant draws its label in a separate
 * header above a text field with a flag, a dropdown arrow and a code prefix, while name and email
 * use one labelled text field. Both field kinds take their colors from getColorsField.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinApplication
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.TypeUserField
import ru.tordarix.zhkh.di.Di
import ru.tordarix.zhkh.domain.models.PhoneCode
import ru.tordarix.zhkh.fragments.user_profile.composable.DropDownCountryCode
import ru.tordarix.zhkh.fragments.user_profile.composable.PlsCheckBox
import ru.tordarix.zhkh.fragments.user_profile.composable.SetUserProfileTrailingIcon
import ru.tordarix.zhkh.fragments.user_profile.edit_profile.EditUserProfileViewModel
import ru.tordarix.zhkh.fragments.user_profile.new_profile.OutlinedStateField

/**
 * The screen holds no editing state of its own, so every value shown is re-read from the view
 * model on recomposition, and the view model must update those values for user input to appear on
 * screen.
 */
@Composable
fun EditUserProfileScreen(viewModel: EditUserProfileViewModel) {
    Surface {
        // Inside this block, typeField, valueField, stateField, phoneCode, getConsent(), checkedPls
        // and onVMEvent are read from the view model.
        with(viewModel) {
            // fillMaxSize sets the minimum height to the screen, verticalScroll removes the upper
            // bound, and height(IntrinsicSize.Max) restores a finite height equal to the content's
            // intrinsic height but no less than the screen. This lets the weighted column below
            // absorb spare space while still allowing scrolling when content is taller.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max)
                    .background(colorResource(id = R.color.light_gray))
            ) {
                // weight(1f) makes this column take all leftover height, which pushes the save and
                // cancel buttons to the bottom of the screen when the content is short.
                Column(modifier = Modifier.weight(1f)) {
                    // Edited profile field and consent checkbox
                    when (typeField) {
                        // stateField controls both the error flag, which is set only when it
                        // equals ERROR, and the trailing icon. Edits go to nameFieldChanged.
                        TypeUserField.NAME ->
                            EdiTextFieldUserProfile(
                                value = valueField,
                                label = stringResource(id = R.string.user_profile_field_name_placeholder),
                                isError = stateField == OutlinedStateField.ERROR,
                                errorText = stringResource(R.string.user_profile_error_name),
                                fieldState = stateField,
                                onValueChange = { onVMEvent.nameFieldChanged(it) },
                                keyboardType = KeyboardType.Text,
                            )

                        // phoneCode may be null, and then no flag, arrow or prefix is drawn. A
                        // chosen country code is reported separately from the typed digits.
                        TypeUserField.PHONE ->
                            EdiTextFieldPhoneUserProfile(
                                value = valueField,
                                label = stringResource(id = R.string.user_profile_field_phone_placeholder),
                                code = phoneCode,
                                isError = stateField == OutlinedStateField.ERROR,
                                errorText = stringResource(R.string.user_profile_error_phone),
                                field = stateField,
                                onValueChange = { onVMEvent.phoneChanged(it) },
                                onClickCode = { onVMEvent.phoneCodeSelected(it) },
                                keyboardType = KeyboardType.Number,
                            )

                        // Same layout as the name field. Only the label, error text, handler and
                        // keyboard type differ.
                        TypeUserField.EMAIL -> EdiTextFieldUserProfile(
                            value = valueField,
                            label = stringResource(id = R.string.user_profile_field_email_placeholder),
                            isError = stateField == OutlinedStateField.ERROR,
                            errorText = stringResource(R.string.user_profile_error_email),
                            fieldState = stateField,
                            onValueChange = { onVMEvent.emailFieldChanged(it) },
                            keyboardType = KeyboardType.Email,
                        )
                    }

                    // getConsent() is called on every recomposition, so the checkbox disappears as
                    // soon as it returns true. The checked state comes from checkedPls, and clicks
                    // and value changes are reported as two separate events.
                    if (!getConsent()) {
                        PlsCheckBox(
                            onClick = { onVMEvent.onConsentClick() },
                            checked = checkedPls,
                            onValueChange = { onVMEvent.onConsentChanged(it) },
                        )
                    }
                }

                // Buttons
                val buttonColors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.primary_button_color),
                    contentColor = colorResource(id = R.color.black)
                )
                val buttonShape = RoundedCornerShape(10.dp)
                // Pressing the button only calls onSaveClick. Whatever happens to the edited value
                // afterwards is left to the view model.
                Button(
                    onClick = { onVMEvent.onSaveClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.dp32)),
                    shape = buttonShape,
                    colors = buttonColors,
                ) {
                    // dimensionResource returns a Dp, and .value.sp reuses its number as sp. For
                    // example, a 16dp dimen becomes 16.sp, so the text still scales with the
                    // user's font setting.
                    Text(
                        text = stringResource(id = R.string.save_button_label),
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                        fontSize = dimensionResource(
                            id = R.dimen.text_size_normal,
                        ).value.sp,
                    )
                }

                // Centered under the save button, with 24dp above and below it. The cancel press
                // is reported through onCancelClick.
                TextButton(
                    onClick = { onVMEvent.onCancelClick() },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 24.dp, bottom = 24.dp),
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel_button),
                        modifier = Modifier.padding(8.dp),
                        color = colorResource(id = R.color.button_skip_color_text),
                        fontSize = dimensionResource(
                            id = R.dimen.text_size_normal,
                        ).value.sp,
                    )
                }
            }
        }
    }
}

/**
 * The label sits in a white box with rounded top corners, and the text field below has rounded
 * bottom corners, so the two together look like one card. The TextField therefore has no label of
 * its own.
 */
@Composable
private fun EdiTextFieldPhoneUserProfile(
    value: String,
    label: String,
    code: PhoneCode?,
    isError: Boolean,
    errorText: String,
    field: OutlinedStateField,
    onValueChange: (String) -> Unit,
    onClickCode: (item: PhoneCode) -> Unit,
    keyboardType: KeyboardType,
) {

    // expanded is true while the country-code menu is open. It is set by clicking the flag row and
    // cleared on dismiss or selection. Because it uses remember, it resets when the composition is
    // recreated.
    val expanded = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 16.dp)
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topEnd = 10.dp, topStart = 10.dp))
                .fillMaxWidth()
                .background(Color.White)
        ) {
            Text(
                text = label,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                color = colorResource(id = R.color.simple_gray),
                fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
            )
        }

        // Uses the same white container and indicator colors as the name and email fields.
        val colors = getColorsField()

        val keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType
        )

        val modifier = Modifier
            .clip(shape = RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp))
            .fillMaxWidth()

        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,

            leadingIcon = {
                if (code != null) {
                    // The whole flag-and-arrow row is the click target that opens the menu. It
                    // exists only when code is non-null, so with a null code the menu cannot be
                    // opened from this field.
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .clickable(onClick = { expanded.value = true }),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Color.Unspecified leaves the flag drawable's own colors untouched, where
                        // a normal tint would paint it in one color.
                        Icon(
                            painter = painterResource(code.imageResource),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = Color.Unspecified
                        )
                        Icon(
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.CenterVertically),
                            painter = painterResource(R.drawable.ic_arrow_drop_down),
                            contentDescription = "",
                            tint = colorResource(id = R.color.simple_gray)
                        )
                    }
                }
            },
            trailingIcon = {
                SetUserProfileTrailingIcon(
                    state = field,
                    onClickClearText = { onValueChange("") },
                )
            },
            prefix = {
                if (code != null) {
                    // Compose draws the prefix before the input text but keeps it outside value,
                    // so the code is never part of what onValueChange receives.
                    Text(
                        text = code.code,
                        fontSize = dimensionResource(R.dimen.text_size_normal).value.sp
                    )
                }
            },
            supportingText = { if (isError) Text(text = errorText) },
            isError = isError,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            colors = colors,
        )
        // The menu is declared after the field in the same column and is controlled only by
        // expanded. Selecting an entry first forwards the code and then closes the menu.
        DropDownCountryCode(
            expanded = expanded.value,
            onDismiss = { expanded.value = false },
            onClickCode = { code ->
                onClickCode(code)
                expanded.value = false
            }
        )
    }
}

/**
 * Unlike the phone variant, the label is drawn inside the TextField, and the whole field is one
 * rounded shape.
 */
@Composable
private fun EdiTextFieldUserProfile(
    value: String,
    label: String,
    isError: Boolean,
    errorText: String,
    fieldState: OutlinedStateField,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
) {

    val colors = getColorsField()

    val keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType
    )

    // The padding comes before clip, so the 12dp and 16dp margins stay outside, and the rounded
    // corners are cut on the field itself rather than on its margins.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 16.dp)
        .clip(
            shape = RoundedCornerShape(
                dimensionResource(id = R.dimen.outlined_filed_corner_radius)
            )
        )

    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = {
            Text(
                text = label,
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp),
                color = colorResource(id = R.color.simple_gray),
                fontSize = dimensionResource(R.dimen.text_size_small).value.sp,
            )
        },
        trailingIcon = {
            Box(modifier = Modifier.padding(top = 24.dp)) {
                // The 24dp top padding moves the icon down within the trailing slot. Clearing
                // sends "" through the same onValueChange used for typing, so the view model
                // handles it like any other edit.
                SetUserProfileTrailingIcon(
                    fieldState,
                    { onValueChange("") },
                )
            }
        },
        supportingText = { if (isError) Text(text = errorText) },
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        colors = colors
    )
}

@Composable
private fun getColorsField(): TextFieldColors = TextFieldDefaults.colors(
    focusedContainerColor = Color.White,
    unfocusedContainerColor = Color.White,
    errorContainerColor = Color.White,
    cursorColor = colorResource(id = R.color.cursor_color),
    focusedIndicatorColor = colorResource(id = R.color.button_outline_color),
    unfocusedIndicatorColor = Color.Transparent
)

/**
 * Starts a Koin application with the Android context and the data and presentation modules, so
 * koinViewModel can build the view model for the preview.
 */
@Preview(showBackground = true)
@Composable
private fun UserScreenPreview() {
    val context = LocalContext.current
    KoinApplication(
        application = {
            androidContext(context)
            modules(Di.dataModule, Di.presentationModule)
        }
    ) {
        EditUserProfileScreen(viewModel = koinViewModel())
    }
}
