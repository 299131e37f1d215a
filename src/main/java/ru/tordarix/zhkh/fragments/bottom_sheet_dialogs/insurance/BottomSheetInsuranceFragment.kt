/*
 * Shows a bottom sheet that lists insurance types in a Compose screen and reports the chosen one
 * to a callback. newInstance stores the callback and list in companion fields that every instance
 * shares, so it must run before the sheet's view is created. onCreateView builds the Compose
 * screen from those fields. Picking an item calls the callback, then closes the dialog.
 */
package ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.tordarix.zhkh.fragments.bottom_sheet_dialogs.insurance.composable.BottomSheetInsuranceScreen

/**
 * Нижний диалог выбора вида страхования
 */
class BottomSheetInsuranceFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Both lateinit fields throw if read before newInstance has set them.
         */
        lateinit var onItemSelect: (TypeInsurance) -> Unit
        lateinit var items: List<TypeInsurance>

        /**
         * Создание диалогового окна
         * @param onItemSelect Действие при выборе элемента из списка
         * @param items Объекты страхования
         */
        fun newInstance(
            onItemSelect: (TypeInsurance) -> Unit,
            items: List<TypeInsurance>
        ): BottomSheetInsuranceFragment {
            this.onItemSelect = onItemSelect
            this.items = items
            return BottomSheetInsuranceFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it lives as
            // long as the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // The callback and items belong to the screen that showed the sheet, so a sheet the system
            // restores closes.
            if (savedInstanceState != null) {
                dismiss()
                // Returns an empty ComposeView without setting content.
                return@apply
            }
            setContent {
                BottomSheetInsuranceScreen(
                    onDismiss = {
                        dialog?.dismiss()
                    },
                    onItemSelect = { typeInsurance ->
                        if (activity != null) {
                            // Runs only while the fragment is attached to an activity, and the
                            // callback fires before the dialog closes.
                            onItemSelect(typeInsurance)
                            this@BottomSheetInsuranceFragment.dialog?.dismiss()
                        }
                    },
                    list = items
                )
            }
        }
    }

}
