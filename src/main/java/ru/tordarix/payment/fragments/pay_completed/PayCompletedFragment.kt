/*
 * Shows the payment-completed screen as a Compose view hosted in a fragment. start stores the paid
 * sum string in the arguments. The composable reads that sum back and receives a close action that
 * finishes the host activity.
 */
package ru.tordarix.payment.fragments.pay_completed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import ru.tordarix.payment.fragments.pay_completed.composable.PayCompletedScreen

class PayCompletedFragment : Fragment() {

    companion object {
        private const val PAYMENT_SUM = "sum"
        fun start(sumPayed: String): PayCompletedFragment =
            PayCompletedFragment().also {
                it.arguments = Bundle().apply {
                    putString(PAYMENT_SUM, sumPayed)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment's view rather than to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val close: () -> Unit = remember(this@PayCompletedFragment) { { activity?.finish() } }
                // A missing sum argument falls back to an empty string.
                val sumPayed = arguments?.getString(PAYMENT_SUM) ?: ""
                PayCompletedScreen(close, sumPayed)
            }
        }
}
