/*
 * Shows a modal bottom sheet with a title and two side-by-side buttons: one for a QR option and
 * one for entering data. Each choice is reported to the caller through a callback. The public
 * composable only wraps the private content in a Surface. That content keeps a local visibility
 * flag, which either the user's dismissal or a button's hide animation clears. The sheet stays
 * composed only while the flag is true.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.pay_requisites.comosable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinApplication

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.di.Di
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.composable.ButtonBottomSheetDialog

/**
 * Preview entry point. It starts a Koin application bound to the preview's context and loads the
 * data and presentation modules.
 */
@Preview
@Composable
fun BottomSheetPayRequisitesScreenPreview() {
    val context = LocalContext.current
    KoinApplication(application = {
        androidContext(context)
        modules(Di.dataModule, Di.presentationModule)
    } ) {
    }
}


@Composable
fun BottomSheetPayRequisitesScreen(
    onDismiss: () -> Unit,
    onQrButtonClick: () -> Unit,
    onEnterDataClick: () -> Unit
) {
    Surface {
        Content(onDismiss, onQrButtonClick, onEnterDataClick)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    onDismiss: () -> Unit,
    onQrButtonClick: () -> Unit,
    onEnterDataClick: () -> Unit
) {
    val state = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Starts as true, so the sheet opens as soon as this composable enters composition. Once the
    // flag is false, nothing shown here sets it back to true.
    var showBottomSheet by remember { mutableStateOf(true) }

    if (showBottomSheet) {
        // onDismissRequest covers the user closing the sheet without pressing a button. It is the
        // only path here that calls onDismiss. The button paths clear the flag without calling
        // onDismiss.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet = false
                onDismiss()
            },
            sheetState = state
        ) {
            Column(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.dp16), top = dimensionResource(id = R.dimen.dp8), end = dimensionResource(id = R.dimen.dp16), bottom = 46.dp)
            ) {
                // The dimension's numeric value is reused as sp. For example, a resource of 20dp
                // would give 20sp text.
                Text(
                    text = stringResource(id = R.string.bottom_sheet_pay_requisites_title),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.dp16))
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.black),
                    fontSize = dimensionResource(id = R.dimen.text_size_title).value.sp
                )

                // A zero-size Spacer with 32dp top padding acts as a 32dp vertical gap between the
                // title and the buttons.
                Spacer(modifier = Modifier.padding(top = 32.dp))

                // IntrinsicSize.Max, together with each button's fillMaxHeight, stretches both
                // buttons to the height of the taller one. Each button's weight(1f) gives it half
                // of the width. The first button's end padding forms the gap between them.
                Row(modifier = Modifier.height(IntrinsicSize.Max)) {
                    // launch returns at once, so onQrButtonClick runs while the hide animation is
                    // still in progress, not after it finishes.
                    ButtonBottomSheetDialog(
                        onClick = {
                            scope.launch { state.hide() }.invokeOnCompletion {
                                // The flag is cleared only if the sheet actually ended hidden. If
                                // the animation was interrupted and the sheet is still visible,
                                // the sheet stays in composition.
                                if (!state.isVisible) {
                                    showBottomSheet = false
                                }
                            }
                            onQrButtonClick()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(end = dimensionResource(id = R.dimen.dp12)),
                        iconModifier = Modifier.padding(end = 12.dp),
                        backgroundColor = colorResource(id = R.color.pay_requisites_background_item),
                        iconResource = R.drawable.ic_qr,
                        textResource = R.string.recipient_pay_button_qr
                    )

                    // Follows the same hide-then-clear sequence as the QR button, then calls
                    // onEnterDataClick right away.
                    ButtonBottomSheetDialog(
                        onClick = {
                            scope.launch { state.hide() }.invokeOnCompletion {
                                if (!state.isVisible) {
                                    showBottomSheet = false
                                }
                            }
                            onEnterDataClick()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        iconModifier = Modifier.padding(end = 12.dp),
                        backgroundColor = colorResource(id = R.color.bottom_sheet_button_code_color),
                        iconResource = R.drawable.ic_access_code,
                        textResource = R.string.bottom_sheet_pay_requisites_enter_data_button
                    )
                }
            }

        }
    }

}
