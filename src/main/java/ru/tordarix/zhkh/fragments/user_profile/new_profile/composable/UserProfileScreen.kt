/*
 * Renders a user-profile form in Compose, in which UserProfileViewModel owns every value, field
 * state and visibility flag and the composables only read them and send edits back. Each text
 * field shows the model's current value and passes typing, the clear action from its trailing icon
 * and focus changes to the matching update method. The model's nameFieldState, phoneFieldState and
 * emailFieldState values decide both the trailing icon and whether error text is shown. The phone
 * field adds a country-code picker whose open state is kept locally rather than in the model. The
 * preview starts a Koin context so that koinViewModel can supply the model.
 */
package ru.tordarix.zhkh.fragments.user_profile.new_profile.composable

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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinApplication
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.di.Di
import ru.tordarix.zhkh.domain.models.PhoneCode
import ru.tordarix.zhkh.fragments.user_profile.composable.DropDownCountryCode
import ru.tordarix.zhkh.fragments.user_profile.composable.PlsCheckBox
import ru.tordarix.zhkh.fragments.user_profile.composable.SetUserProfileTrailingIcon
import ru.tordarix.zhkh.fragments.user_profile.new_profile.OutlinedStateField
import ru.tordarix.zhkh.fragments.user_profile.new_profile.UserProfileViewModel

/**
 * The name section is always drawn, while the phone field, email field and save button depend on
 * flags read from the model on each composition. The skip button is always drawn.
 */
@Composable
fun UserProfileScreen(viewModel: UserProfileViewModel) {
    Surface {
        // The focus manager is read here during composition because the skip button's click lambda
        // runs outside composition and cannot read a CompositionLocal itself.
        val manager = LocalFocusManager.current
        // Inside verticalScroll the column's height is unbounded, so height(IntrinsicSize.Max)
        // fixes it to the content's intrinsic height, which gives the weighted inner column a
        // finite height to fill.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .background(colorResource(id = R.color.light_gray))
                .padding(dimensionResource(id = R.dimen.dp16)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the fields all the leftover height, so the save and skip buttons
            // sit below them rather than directly under the last field.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                FirstPartScreen(viewModel)
                // With both flags false only the title and name field appear; phone always comes
                // before email when both are shown.
                if (viewModel.showPhoneField)
                    SecondPartScreen(viewModel)
                if (viewModel.showEmailField)
                    // The second argument links the email section's footer to the save button:
                    // with the save button hidden the footer is the spam notice, and with it shown
                    // the footer is the checkbox.
                    ThirdPartScreen(viewModel, !viewModel.showSaveButton)
            }

            if (viewModel.showSaveButton) {
                Button(
                    onClick = { viewModel.onClickSaveButton() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.dp16)),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.primary_button_color),
                        contentColor = colorResource(id = R.color.black)
                    ),
                    content = {
                        Text(
                            text = stringResource(id = R.string.user_profile_button_text),
                            fontSize = dimensionResource(id = R.dimen.text_size_big_very).value.sp
                        )
                    }
                )
            }
            // Clicking runs onClickSkipButton first, then force-clears focus. The focused field
            // then gets a focus event with hasFocus false, so its update…FieldState(false) call
            // comes after the skip handler.
            TextButton(
                onClick = {
                    viewModel.onClickSkipButton()
                    manager.clearFocus(true)
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp, bottom = 24.dp),
                content = {
                    Text(
                        text = stringResource(id = R.string.user_profile_later_button),
                        fontSize = dimensionResource(id = R.dimen.text_size_very_normal).value.sp,
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                }
            )
        }
    }
}

/**
 * Title text plus the name field. The trailing icon's action clears the name by sending an empty
 * string through updateName, the same path that typing uses.
 */
@Composable
private fun FirstPartScreen(model: UserProfileViewModel) {
    Text(
        text = stringResource(id = R.string.user_profile_title_text),
        color = colorResource(id = R.color.title_text_color),
        fontSize = dimensionResource(id = R.dimen.text_size_big_very).value.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 50.dp, bottom = 26.dp)
    )
    UserProfileField(
        value = model.userName,
        onValueChange = { model.updateName(it) },
        placeholder = stringResource(R.string.user_profile_field_name_placeholder),
        setTrailingIcon = { SetUserProfileTrailingIcon(model.nameFieldState) { model.updateName("") } },
        onFocus = { model.updateNameFieldState(it) },
        isError = model.nameFieldState == OutlinedStateField.ERROR,
        errorText = stringResource(R.string.user_profile_error_name)
    )
}

/**
 * Wires the phone field to the model: the text goes to updatePhone and the chosen country code
 * goes to updatePhoneCode, so the number and the code are stored separately.
 */
@Composable
private fun SecondPartScreen(model: UserProfileViewModel) {
    UserProfileFieldPhone(
        value = model.userPhone,
        onValueChange = { model.updatePhone(it) },
        code = model.phoneCode,
        onClickCode = { model.updatePhoneCode(it) },
        setTrailingIcon = { SetUserProfileTrailingIcon(model.phoneFieldState) { model.updatePhone("") } },
        onFocus = { model.updatePhoneFieldState(it) },
        isError = model.phoneFieldState == OutlinedStateField.ERROR,
        errorText = stringResource(R.string.user_profile_error_phone)
    )
}

/**
 * The email field plus one footer chosen by showSpamText.
 */
@Composable
private fun ThirdPartScreen(model: UserProfileViewModel, showSpamText: Boolean) {
    UserProfileField(
        value = model.userEmail,
        onValueChange = { model.updateEmail(it) },
        placeholder = stringResource(R.string.user_profile_field_email_placeholder),
        setTrailingIcon = { SetUserProfileTrailingIcon(model.emailFieldState) { model.updateEmail("") } },
        onFocus = { model.updateEmailFieldState(it) },
        isError = model.emailFieldState == OutlinedStateField.ERROR,
        errorText = stringResource(R.string.user_profile_error_email)
    )
    if (showSpamText) {
        Text(
            text = stringResource(R.string.user_profile_not_spam_text),
            color = colorResource(id = R.color.text_element_color),
            fontSize = dimensionResource(id = R.dimen.text_size_small).value.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 16.dp, end = 14.dp)
        )
    } else {
        // PlsCheckBox gets two write paths: the first lambda flips checkedPls from the model's
        // current value, and the last stores whatever Boolean it is handed.
        PlsCheckBox(
            { model.updateCheckedPls(!model.checkedPls) },
            model.checkedPls,
            { model.updateCheckedPls(it) })
    }
}

/**
 * Shared single-line outlined field for name and email. Every focus event is passed on as its
 * hasFocus value, and supportingText is always supplied but draws nothing unless isError is true.
 */
@Composable
private fun UserProfileField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    setTrailingIcon: @Composable () -> Unit,
    onFocus: (Boolean) -> Unit,
    singleLine: Boolean = true,
    isError: Boolean,
    errorText: String
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .onFocusEvent { onFocus(it.hasFocus) }
            .fillMaxWidth(),
        placeholder = {
            Text(
                text = placeholder,
                color = colorResource(id = R.color.text_element_color),
                fontSize = dimensionResource(id = R.dimen.text_size_normal).value.sp
            )
        },
        trailingIcon = setTrailingIcon,
        isError = isError,
        supportingText = { if (isError) Text(text = errorText) },
        singleLine = singleLine,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.outlined_filed_corner_radius)),
        colors = GetTextFieldColors()
    )
}

/**
 * Same contract as UserProfileField, with a country-code selector as the leading icon and a
 * dropdown layered over the field.
 */
@Composable
private fun UserProfileFieldPhone(
    value: String,
    onValueChange: (String) -> Unit,
    code: PhoneCode,
    onClickCode: (PhoneCode) -> Unit,
    setTrailingIcon: @Composable () -> Unit,
    onFocus: (Boolean) -> Unit,
    singleLine: Boolean = true,
    isError: Boolean,
    errorText: String
) {
    // The open flag is held in remember rather than in the model, so it resets to closed whenever
    // this field leaves composition, for example when showPhoneField turns false.
    val expanded = remember { mutableStateOf(false) }
    // The field and the dropdown are siblings in a Box aligned TopStart, so the menu is laid out
    // from the field's top-start corner.
    Box(contentAlignment = Alignment.TopStart) {
        // KeyboardType.Number only asks for a numeric keyboard; the text field does not filter
        // what onValueChange receives, so any check on the characters is left to updatePhone.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .onFocusEvent { onFocus(it.hasFocus) }
                .fillMaxWidth(),
            leadingIcon = {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .clickable { expanded.value = true }
                        .padding(start = 12.dp, end = 4.dp)
                ) {
                    // The flag painter comes from the selected PhoneCode. Color.Unspecified skips
                    // tinting, so the drawable keeps its own colors.
                    Icon(
                        painter = painterResource(id = code.imageResource),
                        contentDescription = "",
                        modifier = Modifier.size(32.dp),
                        tint = Color.Unspecified
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_drop_down),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                        tint = colorResource(id = R.color.simple_gray)
                    )
                    // Shows the selected code's text beside the flag, centred vertically like the
                    // arrow even though the row aligns to the top.
                    Text(
                        text = code.code,
                        color = colorResource(id = R.color.title_text_color),
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
            },
            trailingIcon = setTrailingIcon,
            isError = isError,
            supportingText = { if (isError) Text(text = errorText) },
            singleLine = singleLine,
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.outlined_filed_corner_radius)),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = GetTextFieldColors()
        )
        // The dismiss lambda only closes the menu. The selection lambda first reports the chosen
        // country through onClickCode and then closes the menu, so the model is updated before the
        // menu disappears.
        DropDownCountryCode(expanded.value, { expanded.value = false }) {
                country -> onClickCode(country); expanded.value = false
        }
    }
}

/**
 * Container and border colors are the same white in focused, unfocused and error states, so no
 * border change signals an error. Only the red supporting text under the field shows it.
 */
@Composable
private fun GetTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = colorResource(id = R.color.title_text_color),
    unfocusedTextColor = colorResource(id = R.color.title_text_color),
    focusedContainerColor = colorResource(id = R.color.simple_white),
    unfocusedContainerColor = colorResource(id = R.color.simple_white),
    errorContainerColor = colorResource(id = R.color.simple_white),
    cursorColor = colorResource(id = R.color.cursor_color),
    focusedBorderColor = colorResource(id = R.color.simple_white),
    unfocusedBorderColor = colorResource(id = R.color.simple_white),
    errorBorderColor = colorResource(id = R.color.simple_white),
    errorSupportingTextColor = colorResource(id = R.color.red)
)

/**
 * Starts a local Koin application with the data and presentation modules and the preview's
 * context, so koinViewModel can build the model the real screen would receive.
 */
@Preview
@Composable
private fun UserScreenPreview() {
    val context = LocalContext.current
    KoinApplication(
        application = {
            androidContext(context)
            modules(Di.dataModule, Di.presentationModule)
        },
        content = {
            UserProfileScreen(koinViewModel())
        }
    )
}
