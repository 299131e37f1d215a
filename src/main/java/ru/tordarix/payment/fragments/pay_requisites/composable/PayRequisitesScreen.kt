/*
 * Builds the Compose screen for paying by requisites. It shows the payee details from a QrData, an
 * editable payment purpose, a payment method field when one is set, a sum field with validation,
 * commission and total lines, and a pay button. PayRequisitesScreen wraps everything in a
 * scrolling column and hands off to Content. Content reads all its state from
 * PayRequisitesFragmentViewModel: it collects the purposeName, paymentMethod and paymentMethodIcon
 * flows with the lifecycle, and reads sum, sumValidation, commission, totalSum, minSumPay and
 * enabledButton directly. User input goes back through updatePurposeName and updateSum, and the
 * two callbacks leave navigation to the caller.
 */
package ru.tordarix.payment.fragments.pay_requisites.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ru.tordarix.payment.domain.models.QrData
import ru.tordarix.payment.fragments.pay_requisites.PayRequisitesFragmentViewModel
import ru.tordarix.zhkh.R

/**
 * Entry point for the screen; it owns no state and passes its four arguments unchanged to Content.
 */
@Composable
fun PayRequisitesScreen(
    onChoosePaymentMethod: () -> Unit,
    viewModel: PayRequisitesFragmentViewModel,
    onPayButtonClick: () -> Unit,
    qrData: QrData
) {
    Surface(
        modifier = Modifier
    ) {
        // A verticalScroll column is measured with unbounded height, so fillMaxSize alone cannot
        // fill it. height(IntrinsicSize.Max) gives the column a finite height equal to its
        // content's largest intrinsic height, which lets the bottom Box size itself inside the
        // scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
        ) {
            Content(
                onChoosePaymentMethod = onChoosePaymentMethod,
                onPayButtonClick = onPayButtonClick,
                viewModel = viewModel,
                qrData = qrData
            )
        }
    }
}

@Composable
private fun Content(
    onChoosePaymentMethod: () -> Unit,
    viewModel: PayRequisitesFragmentViewModel,
    onPayButtonClick: () -> Unit,
    qrData: QrData
) {
    // The order here is the top-to-bottom layout: payee details, purpose field, the light gray
    // payment block, then the pay button.
    InformationText(qrData = qrData)
    OutlinedFieldPurpose(viewModel = viewModel)
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.light_gray))
            .padding(24.dp)
            .fillMaxWidth()
    ) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. An
        // empty payment method hides the label, the field and its spacer together, so the block
        // starts directly at the cost label.
        if (viewModel.paymentMethod.collectAsStateWithLifecycle().value.isNotEmpty()) {
            OutlinedTextFieldPaymentMethod(viewModel = viewModel, onChoosePaymentMethod)
        }
        // Each dimensionResource size is a Dp whose number is reused as sp, so a 16.dp dimen
        // becomes 16.sp text and does not scale from dp.
        Text(
            text = stringResource(R.string.label_pay_cost),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(id = R.color.black),
            fontSize = dimensionResource(R.dimen.text_size_normal).value.sp,
            fontWeight = FontWeight.Light
        )
        Spacer(modifier = Modifier.padding(top = 8.dp))
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // minSumPay feeds both the placeholder and the error message through the same
            // String.format, so both show the same minimum. The error text appears only while
            // sumValidation is true. Every edit is passed unfiltered to updateSum.
            SumOutlinedTextField(
                value = viewModel.sum,
                placeholder = String.format(
                    stringResource(R.string.placeholder_min_sum_to_pay),
                    viewModel.minSumPay
                ),
                hasError = viewModel.sumValidation,
                errorMessage = String
                    .format(
                        stringResource(R.string.error_sum_pay),
                        viewModel.minSumPay
                    ),
                onValueChange = { viewModel.updateSum(it) },
                keyboardType = KeyboardType.Decimal
            )
            // The Row aligns children to the top, but the ruble icon centers itself in the row's
            // full height, which includes the error line under the field when it is shown.
            Icon(
                painter = painterResource(R.drawable.ic_ruble),
                contentDescription = "",
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.CenterVertically),
                tint = colorResource(R.color.carpass_color_gray)
            )
        }
        Spacer(modifier = Modifier.padding(top = 10.dp))
        // The commission value is formatted into the string resource with the default locale, so
        // any number formatting comes from the resource's format specifier.
        Text(
            text = String.format(
                stringResource(R.string.pay_moneta_comission_info),
                viewModel.commission
            ),
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(),
            color = colorResource(R.color.text_description_color),
            fontSize = dimensionResource(R.dimen.text_size_normal).value.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Light
        )
        Spacer(modifier = Modifier.padding(top = 24.dp))
        // Total is shown in the bigger text size to set it apart from the commission line above.
        Text(
            text = String.format(
                stringResource(R.string.pay_moneta_full_sum_info),
                viewModel.totalSum
            ),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(id = R.color.black),
            fontSize = dimensionResource(R.dimen.text_size_big).value.sp,
        )
    }
    // fillMaxSize together with BottomCenter keeps the button at the bottom of the space left in
    // the bounded column, with 30dp above and 64dp below.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = 30.dp,
                bottom = 64.dp
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The button always looks enabled and always takes clicks. A click only reaches
        // onPayButtonClick while viewModel.enabledButton is true, and otherwise does nothing.
        Button(
            onClick = {
                if (viewModel.enabledButton)
                    onPayButtonClick()
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.primary_button_color),
                contentColor = colorResource(R.color.black)
            )
        ) {
            Text(
                text = stringResource(R.string.go_to_pay_label),
                modifier = Modifier.padding(8.dp),
                fontSize = dimensionResource(R.dimen.text_size_normal).value.sp
            )
        }
    }
}

/**
 * Public, and it takes only the QrData, so it depends on no view model state. Each value goes
 * through a string resource with a format argument; spacers separate the lines.
 */
@Composable
fun InformationText(qrData: QrData) {
    Spacer(modifier = Modifier.padding(top = 16.dp))
    Text(
        text = qrData.name,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 14.dp),
        color = colorResource(id = R.color.black),
        fontSize = dimensionResource(R.dimen.text_size_big).value.sp
    )
    Text(
        text = String.format(stringResource(R.string.label_inn), qrData.inn),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = colorResource(id = R.color.black),
        fontSize = dimensionResource(R.dimen.text_size_big).value.sp,
        fontWeight = FontWeight.Light
    )
    Spacer(modifier = Modifier.padding(top = 14.dp))
    Text(
        text = String.format(stringResource(R.string.contractor_bik), qrData.bik),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = colorResource(id = R.color.black),
        fontSize = dimensionResource(R.dimen.text_size_big).value.sp,
        fontWeight = FontWeight.Light
    )
    Spacer(modifier = Modifier.padding(top = 14.dp))
    // stringResource already formats bankAcc and bank into the resource, and the outer "%s"
    // returns that text unchanged. The explicit lineHeight spaces out this line because it can
    // wrap.
    Text(
        text = String.format(
            "%s",
            stringResource(
                R.string.contractor_bank,
                qrData.bankAcc,
                qrData.bank
            )
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = colorResource(id = R.color.black),
        fontSize = dimensionResource(R.dimen.text_size_big).value.sp,
        fontWeight = FontWeight.Light,
        lineHeight = 25.sp
    )
    Spacer(modifier = Modifier.padding(top = 14.dp))
}

/**
 * Two-way binding: the field shows the latest purposeName value, and each keystroke goes to
 * updatePurposeName. Typed text appears only after the view model emits it back through the flow.
 */
@Composable
private fun OutlinedFieldPurpose(viewModel: PayRequisitesFragmentViewModel) {
    OutlinedTextField(
        value = viewModel.purposeName.collectAsStateWithLifecycle().value,
        onValueChange = { viewModel.updatePurposeName(it) },
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        label = {
            Text(text = stringResource(R.string.label_pay_purpose))
        },
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedLabelColor = colorResource(R.color.simple_gray),
            focusedBorderColor = colorResource(R.color.simple_gray),
            cursorColor = colorResource(R.color.cyan)
        )
    )
    Spacer(modifier = Modifier.padding(top = 14.dp))
}

/**
 * Public composable that draws a label and a read-only field. The field shows the chosen method's
 * name and icon and opens the chooser on tap.
 */
@Composable
fun OutlinedTextFieldPaymentMethod(
    viewModel: PayRequisitesFragmentViewModel,
    onChoosePaymentMethod: () -> Unit
) {
    Text(
        text = stringResource(R.string.label_payment_type),
        modifier = Modifier
            .fillMaxWidth(),
        color = colorResource(id = R.color.black),
        fontSize = dimensionResource(R.dimen.text_size_normal).value.sp,
        fontWeight = FontWeight.Light
    )
    Spacer(modifier = Modifier.padding(top = 8.dp))
    // onValueChange is empty and readOnly is set, so the field's text changes only through the
    // paymentMethod flow.
    OutlinedTextField(
        value = viewModel.paymentMethod.collectAsStateWithLifecycle().value,
        onValueChange = { },
        modifier = Modifier
            .fillMaxWidth(),
        readOnly = true,
        textStyle = TextStyle(fontSize = 16.sp),
        leadingIcon = {
            Icon(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context = LocalContext.current)
                        .decoderFactory(SvgDecoder.Factory())
                        .data(viewModel.paymentMethodIcon.collectAsStateWithLifecycle().value)
                        .build()
                ),
                contentDescription = "",
                tint = Color.Unspecified
            )
        },
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "",
                tint = Color.Black
            )
        },
        // A tap on the read-only field opens the payment method choice
        interactionSource = remember { MutableInteractionSource() }
            .also { interactionSource ->
                LaunchedEffect(interactionSource) {
                    // The interaction source is remembered and keyed into LaunchedEffect, so one
                    // collector lives for as long as this field is in composition.
                    interactionSource.interactions.collect {
                        // Release is emitted once per completed tap. A press that is cancelled,
                        // for example by scrolling away, emits Cancel, so scrolling over the field
                        // does not open the chooser.
                        if (it is PressInteraction.Release)
                            onChoosePaymentMethod()
                    }
                }
            },
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedLabelColor = colorResource(R.color.simple_gray),
            focusedBorderColor = colorResource(R.color.simple_gray),
            cursorColor = colorResource(R.color.cyan)
        )
    )
    Spacer(modifier = Modifier.padding(top = 8.dp))
}

/**
 * Stateless text field: the caller supplies the value and reacts to edits. hasError switches the
 * error colors and adds the message line below.
 */
@Composable
private fun SumOutlinedTextField(
    value: String,
    placeholder: String,
    hasError: Boolean = false,
    modifier: Modifier = Modifier,
    errorMessage: String = "",
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
) {
    Column {
        // modifier defaults to an empty Modifier, and Content does not pass one, so the field
        // takes its default width within the Row.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = modifier,
            placeholder = {
                Text(
                    text = placeholder,
                    color = colorResource(R.color.carpass_color_gray),
                    fontStyle = FontStyle.Italic
                )
            },
            isError = hasError,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                errorBorderColor = Color.Red,
                errorLabelColor = Color.Red,
                errorLeadingIconColor = Color.Red,
                focusedLabelColor = colorResource(R.color.simple_gray),
                focusedBorderColor = colorResource(R.color.simple_gray),
                cursorColor = colorResource(R.color.cyan)
            )
        )

        // The message sits inside this Column, so showing it makes the whole component taller
        // rather than overlapping the content below.
        if (hasError)
            Text(
                text = errorMessage,
                modifier = Modifier
                    .padding(start = 12.dp),
                color = Color.Red
            )
    }
}
