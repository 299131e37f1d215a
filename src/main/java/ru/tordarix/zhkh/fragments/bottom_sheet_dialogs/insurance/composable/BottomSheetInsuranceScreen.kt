/*
 * Shows a modal bottom sheet that lists insurance types as icon buttons and reports the user's
 * choice through callbacks. BottomSheetInsuranceScreen wraps the private Content in a Surface.
 * Content keeps a local flag that shows the sheet until a dismiss request. Each button hands its
 * own TypeInsurance to onItemSelect. The preview starts a Koin application so that injected
 * dependencies can resolve while the screen is rendered in tooling.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.insurance.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinApplication
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.di.Di
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.composable.ButtonInsuranceWithIcon
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.insurance.TypeInsurance

@Preview(showBackground = true)
@Composable
fun BottomSheetInsuranceScreenPreview() {
    val context = LocalContext.current

    // Loads the data and presentation modules into Koin with the preview's context, so
    // dependencies requested inside the tree can be found outside a running app.
    KoinApplication(
        application = {
            androidContext(context)
            modules(Di.dataModule, Di.presentationModule)
        }
    ) {
        // With the default empty list, the preview shows only the title and spacing, with no
        // buttons.
        BottomSheetInsuranceScreen(
            onItemSelect = {},
            onDismiss = {},
        )
    }
}

@Composable
fun BottomSheetInsuranceScreen(
    onDismiss: () -> Unit,
    onItemSelect: (TypeInsurance) -> Unit,
    list: List<TypeInsurance> = emptyList(),
) {
    Surface {
        Content(
            onDismiss = onDismiss,
            onItemSelect = onItemSelect,
            items = list,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    onDismiss: () -> Unit,
    onItemSelect: (TypeInsurance) -> Unit,
    items: List<TypeInsurance> = emptyList(),
) {
    val sheetState = rememberModalBottomSheetState()

    // Starts as true, so the sheet opens as soon as Content enters composition; remember keeps the
    // flag across recompositions.
    var showBottomSheet by remember { mutableStateOf(true) }

    if (showBottomSheet) {
        // Clearing the flag before calling onDismiss removes the sheet from composition. Selecting
        // an item does not touch the flag, so the sheet stays open after onItemSelect unless the
        // caller closes it.
        ModalBottomSheet(
            sheetState = sheetState,
            onDismissRequest = {
                showBottomSheet = false
                onDismiss()
            },
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.dp16),
                        end = dimensionResource(R.dimen.dp16),
                        top = dimensionResource(R.dimen.dp8),
                        bottom = dimensionResource(R.dimen.dp24),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.insurance_object_insurance_select_title),
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.dp16))
                        .fillMaxWidth(),
                    color = colorResource(R.color.black),
                    fontSize = dimensionResource(R.dimen.text_size_title).value.sp,
                )
                // A padding-only Spacer adds 20dp of empty space between the title and the list.
                Spacer(modifier = Modifier.padding(top = 20.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Adds one button per list entry in list order. Each click lambda captures its
                    // own item, so tapping the second entry passes the second TypeInsurance.
                    items.forEach { item ->
                        ButtonInsuranceWithIcon(
                            text = item.name,
                            iconResource = item.icon,
                            onClick = { onItemSelect(item) },
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(top = 32.dp))
            }
        }
    }
}
