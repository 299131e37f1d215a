/*
 * Holds a composable lambda that draws the pay requisites bottom sheet with handlers that do
 * nothing.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.pay_requisites.comosable

import androidx.compose.runtime.Composable

object ComposableSingletons {
    val bs: @Composable () -> Unit = {
        BottomSheetPayRequisitesScreen(onDismiss = {}, onQrButtonClick = {  }, onEnterDataClick = {  })
    }
}
