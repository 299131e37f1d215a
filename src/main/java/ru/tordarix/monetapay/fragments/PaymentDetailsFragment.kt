/*
 * Shows the details of one payment in a bottom sheet: the provider name looked up in the database,
 * the date, the operation id, the amount and the account id. The data arrives only through the
 * one-argument constructor. An instance built with the empty constructor still closes from the
 * cancel button, but its fields are not filled.
 */
package ru.tordarix.monetapay.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.tordarix.monetapay.data.PaymentData
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentPaymentDetailsBinding
import ru.tordarix.zhkh.db.DBOperations

class PaymentDetailsFragment : BottomSheetDialogFragment {

    private var mPayData: PaymentData? = null

    constructor(data: PaymentData) {
        mPayData = data
    }

    constructor() : super()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentPaymentDetailsBinding.inflate(inflater, container, false)

        // Removes the dimming behind the sheet.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        binding.cancelButton.setOnClickListener {  dialog?.dismiss() }

        // Without payment data, the layout is returned unfilled.
        val payData = mPayData ?: return binding.root

        val provider = DBOperations(context).getProvider(payData.providerId)
        // When the provider id is not found, the title text is set to null.
        binding.providerTitle.text = provider?.name

        binding.viewDate.text = Date(payData.date).getFullDate(false)
        binding.viewOperation.text = payData.operationId
        binding.viewAmount.text = getString(R.string.amount_string, payData.amount)
        binding.viewAccount.text = payData.mntId
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }
}
