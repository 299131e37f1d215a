/*
 * Shows a Compose bottom sheet with three actions: close, go to QR scanning, or go to entering
 * payment details. newInstance stores the two navigation callbacks in companion fields before
 * creating the fragment, so every instance uses the most recently supplied pair. Each navigation
 * tap sends an analytics event, runs its stored callback, then dismisses the dialog.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.pay_requisites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.pay_requisites.comosable.BottomSheetPayRequisitesScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition

class BottomSheetPayRequisitesFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Set only by newInstance; reading either field before that call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var onQrButtonClick : () -> Unit
        lateinit var onEnterDataClick : () -> Unit
        fun newInstance(
            onQrButtonClick : () -> Unit,
            onEnterDataClick : () -> Unit,
        ): BottomSheetPayRequisitesFragment {
            this.onQrButtonClick = onQrButtonClick
            this.onEnterDataClick = onEnterDataClick
            return BottomSheetPayRequisitesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The callbacks belong to the screen that showed the sheet, so a sheet the system restores
            // closes.
            if (savedInstanceState != null) {
                dismiss()
                return@apply
            }
            setContent {
                // Lambdas are passed positionally, in the order close, QR scan, enter data.
                BottomSheetPayRequisitesScreen(
                    {
                        dialog?.dismiss()
                    },
                    {
                        // Taps that arrive while the fragment has no activity are ignored, so
                        // neither analytics nor navigation runs.
                        if (activity != null) {
                            sendAnalytic("Переход к сканированию")
                            onQrButtonClick()
                            dialog?.dismiss()
                        }
                    },
                    {
                        if (activity != null) {
                            sendAnalytic("Переход к оплаaте по реквизитам")
                            onEnterDataClick()
                            dialog?.dismiss()
                        }
                    }
                )
            }
        }
    }

    private fun sendAnalytic(condition: String) {
        val preferences = PreferencesUtils.getInstance(activity)
        // Both userId and userType must already be stored in preferences; if either is null this
        // throws before the navigation callback runs.
        val userId = preferences.userId!!
        val userType = preferences.userType!!
        // If activity is null, the safe call yields null and toString() turns it into the text
        // "null".
        val activityName = activity?.localClassName.toString()
        AnalyticUtils.sendPayRequisitesEventTransition(
            PayRequisitesAnalyticsTransition(
                action = condition,
                from = "из выезжающей нижней панели",
                userType = userType,
                userId = userId,
                additionalData = activityName,
            )
        )
    }
}
