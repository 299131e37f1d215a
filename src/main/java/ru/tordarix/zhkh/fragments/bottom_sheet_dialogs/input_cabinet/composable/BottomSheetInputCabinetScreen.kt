/*
 * Shows a modal bottom sheet with a title and three action buttons: two side by side in a row and
 * one full width below them. BottomSheetInputCabinet wraps the private Content in a Surface and
 * passes its four callbacks straight through. Content owns the sheet state, a coroutine scope and
 * a visibility flag, and all three buttons share them. Dismissing the sheet clears the flag and
 * calls onDismiss. Each button starts an animated hide, calls its own callback at once, and clears
 * the flag only after the hide finishes with the sheet no longer visible.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.input_cabinet.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.composable.ButtonBottomSheetDialog

/**
 * Public entry point with no state of its own; the caller decides what each of the four callbacks
 * does.
 */
@Composable
fun BottomSheetInputCabinet(
    onDismiss: () -> Unit,
    onQrButtonClick: () -> Unit,
    onCodeButtonClick: () -> Unit,
    onFindCompanyButtonClick: () -> Unit
) {
    // With no arguments the Surface takes its default colour and shape from the current Material
    // theme.
    Surface(

    ) {
        Content(
            onDismiss = onDismiss,
            onQrButtonClick = onQrButtonClick,
            onCodeButtonClick = onCodeButtonClick,
            onFindCompanyButtonClick = onFindCompanyButtonClick
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    onDismiss: () -> Unit,
    onQrButtonClick: () -> Unit,
    onCodeButtonClick: () -> Unit,
    onFindCompanyButtonClick: () -> Unit
) {
    // Drives the show and hide animation; the ModalBottomSheet and every button's hide call use
    // this same state object.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Starts as true, so the sheet opens as soon as Content is composed. Nothing here sets it back
    // to true, so once cleared the sheet stays gone until Content leaves composition and is
    // composed again, which resets the remembered value.
    var showBottomSheet by remember { mutableStateOf(true) }
    if (showBottomSheet) {
        // onDismissRequest runs when the user dismisses the sheet through its own gestures, such
        // as tapping the scrim, rather than through a button. It both removes the sheet and
        // notifies the caller.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet = false
                onDismiss()
            },
            sheetState = sheetState
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.dp16),
                        top = dimensionResource(id = R.dimen.dp8),
                        end = dimensionResource(id = R.dimen.dp16),
                        bottom = dimensionResource(id = R.dimen.dp24)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.bottom_sheet_input_cabinet_title),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.dp16))
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.black),
                    fontSize = dimensionResource(id = R.dimen.text_size_title).value.sp
                )
                // The Spacer has only padding and no size, so its effect is a 32dp vertical gap
                // before the button row.
                Spacer(modifier = Modifier.padding(top = 32.dp))
                // IntrinsicSize.Max, together with fillMaxHeight on both buttons, makes the two
                // buttons equally tall. For example, if one label wraps to two lines, the other
                // button stretches to match it.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,

                    ) {
                    // launch returns immediately, so onQrButtonClick runs before the hide
                    // animation ends. The caller's action does not wait for the sheet to close.
                    ButtonBottomSheetDialog(
                        onClick = {
                            scope.launch {
                                sheetState.hide()
                            }.invokeOnCompletion {
                                // invokeOnCompletion also runs when the hide coroutine is
                                // cancelled. This check keeps the sheet composed if it is still
                                // visible.
                                if (!sheetState.isVisible) {
                                    showBottomSheet = false
                                }
                            }
                            onQrButtonClick()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(top = 0.dp, end = dimensionResource(id = R.dimen.dp12)),
                        iconModifier = Modifier.padding(top = 0.dp, end = 12.dp),
                        backgroundColor = colorResource(id = R.color.pay_requisites_background_item),
                        iconResource = R.drawable.ic_qr_2,
                        textResource = R.string.recipient_pay_button_qr,
                    )

                    // Uses the same hide-then-clear pattern as the QR button but calls
                    // onCodeButtonClick. It has no end padding because it is the last item in the
                    // row.
                    ButtonBottomSheetDialog(
                        onClick = {
                            scope.launch {
                                sheetState.hide()
                            }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    showBottomSheet = false
                                }
                            }
                            onCodeButtonClick()
                        },
                        iconModifier = Modifier.padding(top = 0.dp, end = 12.dp),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        backgroundColor = colorResource(id = R.color.bottom_sheet_button_code_color),
                        iconResource = R.drawable.ic_access_code,
                        textResource = R.string.codeButton
                    )
                }

                // Sits outside the Row, so it spans the full column width. Its minimum height is
                // 50dp, and its 44dp bottom padding adds to the column's own bottom padding.
                ButtonBottomSheetDialog(
                    onClick = {
                        scope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            if (!sheetState.isVisible) {
                                showBottomSheet = false
                            }
                        }
                        onFindCompanyButtonClick()
                    },
                    iconModifier = Modifier.padding(top = 0.dp, end = dimensionResource(id = R.dimen.dp16)),
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.dp16),
                            bottom = 44.dp
                        )
                        .heightIn(min = 50.dp)
                        .fillMaxWidth(),
                    backgroundColor = colorResource(id = R.color.simple_white),
                    iconResource = R.drawable.ic_find,
                    textResource = R.string.bottom_sheet_input_cabinet_find_company_button
                )
            }
        }
    }
}
