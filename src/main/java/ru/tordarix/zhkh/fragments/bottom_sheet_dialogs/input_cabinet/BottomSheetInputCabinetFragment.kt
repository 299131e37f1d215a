/*
 * Shows a bottom sheet whose Compose content offers three ways to start signing in: QR scan,
 * access code or company search. The fragment is created through start, which stores the login
 * callback in a companion field shared by all instances, so the latest start call wins. Each
 * button logs an analytics event, passes a mode key to that callback, then dismisses the sheet.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.input_cabinet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.input_cabinet.composable.BottomSheetInputCabinet
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class BottomSheetInputCabinetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // ComposeView detaching from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The callback belongs to the screen that showed the sheet, so a sheet the system restores
            // closes.
            if (savedInstanceState != null) {
                dismiss()
                return@apply
            }
            setContent {
                // Every action button follows the same order: log its label, call startLogin with
                // its mode key, then close the dialog.
                BottomSheetInputCabinet(
                    onDismiss = { dialog?.dismiss() },
                    onQrButtonClick = {
                        sendAnalytic("Отсканировать QR")
                        startLogin("showQr")
                        dialog?.dismiss()
                    },
                    onCodeButtonClick = {
                        sendAnalytic("Ввод кода доступа")
                        startLogin("showCode")
                        dialog?.dismiss()
                    },
                    onFindCompanyButtonClick = {
                        sendAnalytic("Поиск компании по названию или ИНН")
                        startLogin("showPersonalAcc")
                        dialog?.dismiss()
                    },
                )
            }
        }

    private fun sendAnalytic(result: String) {
        AnalyticUtils.sendModeBottomInputTableAction(result, PreferencesUtils.getInstance(activity))
    }

    companion object {
        /**
         * Being lateinit, reading this before any start call throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var startLogin: (String) -> Unit
        fun start(
            onStartLogin: (String) -> Unit
        ): BottomSheetInputCabinetFragment {
            startLogin = onStartLogin
            return BottomSheetInputCabinetFragment()
        }
    }
}
