/*
 * Shows a bottom-sheet dialog listing saved cards and other payment methods for the user to pick
 * from. newInstance stores the two selection callbacks in companion fields, which every instance
 * shares and each call replaces, and packs the items and selected id into the arguments.
 * onCreateView reads these back and gives the items to an adapter with two handlers. Each handler
 * forwards the chosen pair to its stored callback, sends an analytics event and dismisses the
 * dialog.
 */
package ru.tordarix.payment.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.PaymentMethodsItem
import ru.tordarix.payment.models.PaymentMethods
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentPaymentMethodChooseBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

import unnamed.PaymentMethodBottomSheetAdapter

class PaymentMethodChooseFragment : BottomSheetDialogFragment() {

    companion object {

        lateinit var onSelectCard: ((Pair<Card, Int>) -> Unit)
        lateinit var onSelectPaymentMethod: ((Pair<PaymentMethods, Int>) -> Unit)

        /**
         * Reading a lateinit property before it is assigned throws, so the handlers invoke a
         * callback only once newInstance has set both. Otherwise the selection is still logged and
         * the dialog still closes.
         */
        private fun callbacksReady(): Boolean =
            ::onSelectCard.isInitialized && ::onSelectPaymentMethod.isInitialized

        fun newInstance(
            paymentMethods: List<PaymentMethodsItem>,
            selectedPaymentMethod: Int,
            selectCard: (Pair<Card, Int>) -> Unit,
            selectPaymentMethod: (Pair<PaymentMethods, Int>) -> Unit,
        ) : PaymentMethodChooseFragment {
            onSelectCard = selectCard
            onSelectPaymentMethod = selectPaymentMethod

            return PaymentMethodChooseFragment().apply {
                arguments = Bundle().apply {
                    // The list is stored under "cards" and the selected id under "card_id";
                    // onCreateView reads both keys back.
                    putParcelableArrayList("cards", paymentMethods as ArrayList<PaymentMethodsItem>)
                    putInt("card_id", selectedPaymentMethod)
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaymentMethodChooseBinding.inflate(inflater, container, false)

        // Without an attached context, the inflated layout is returned bare, with no layout
        // manager or adapter.
        if (context == null) return binding.root

        val bundle = requireArguments()
        // API 33 added the class-typed getter, and older releases use the untyped one. A missing
        // list becomes an empty list rather than null.
        val cards: List<PaymentMethodsItem> = (if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelableArrayList("cards", PaymentMethodsItem::class.java)
        } else {
            bundle.getParcelableArrayList<PaymentMethodsItem>("cards")
        }) ?: listOf()

        val selectedPaymentMethod: Int = requireArguments().getInt("card_id")

        binding.paymentMethodsRecyclerView.layoutManager = LinearLayoutManager(
            binding.paymentMethodsRecyclerView.context,
            RecyclerView.VERTICAL,
            false
        )

        val adapter = PaymentMethodBottomSheetAdapter(
            cards,
            selectedPaymentMethod,
            { card ->
                if (callbacksReady()) onSelectCard.invoke(card)
                AnalyticUtils.sendPayEvent("Выбор добавленной карты", "")
                dialog?.dismiss()
            },
            { paymentMethod ->
                if (callbacksReady()) onSelectPaymentMethod.invoke(paymentMethod)
                // This event label includes the chosen method's name, while the card handler above
                // sends a fixed label.
                AnalyticUtils.sendPayEvent("Выбор способа оплаты ${paymentMethod.first.name}", "")
                dialog?.dismiss()
            }
        )
        binding.paymentMethodsRecyclerView.adapter = adapter

        return binding.root
    }
}
