/*
 * Shows a dialog that stays open on outside taps and draws over a transparent window background.
 * Pressing save stores the refuse checkbox state through SettingsUtils and then dismisses.
 */
package ru.tordarix.zhkh.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.tordarix.zhkh.databinding.DialogPrintInvoiceBinding
import ru.tordarix.zhkh.logic.SettingsUtils

class PrintInvoiceDialogFragment : DialogFragment() {
    private var _binding: DialogPrintInvoiceBinding? = null
    private val binding get() = _binding!!
    private var printedDocSettings: SettingsUtils? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPrintInvoiceBinding.inflate(inflater, container, false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        printedDocSettings = SettingsUtils(requireContext())
        binding.saveButton.setOnClickListener {
            // SettingsUtils is created earlier in onCreateView, before this listener can fire, so
            // the non-null assertion holds when save is pressed.
            printedDocSettings!!.savePrintedDocSettings(binding.checkBoxRefuse.isChecked)
            dismiss()
        }

        return binding.root
    }
}
