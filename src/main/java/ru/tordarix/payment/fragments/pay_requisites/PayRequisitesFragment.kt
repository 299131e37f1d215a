/*
 * Shows the pay-by-requisites form in a ComposeView and relays events from
 * PayRequisitesFragmentViewModel to the user and to the host activity. In onCreateView the
 * fragment registers its LiveData observers, asks the view model to load its data and renders
 * PayRequisitesScreen once qrData has a value. The observers show error toasts and open the
 * payment-method chooser. They also hand the payment URL to the host's navigation and go back when
 * payment methods cannot be loaded. The host activity is cast to PayRequisitesActivity and to
 * NavPayByRequisites, so it must be both.
 */
package ru.tordarix.payment.fragments.pay_requisites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.payment.activities.pay_requisites.NavPayByRequisites
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.fragments.PaymentMethodChooseFragment
import ru.tordarix.payment.fragments.pay_requisites.composable.PayRequisitesScreen
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction

class PayRequisitesFragment : Fragment() {

    private val viewModel: PayRequisitesFragmentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a PayRequisitesActivity, and the title is set only
        // when that activity has a support action bar.
        val activity = requireActivity()
        (activity as PayRequisitesActivity).supportActionBar?.title =
            getString(R.string.pay_requisites_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observers are tied to viewLifecycleOwner, so they are registered again for each new view
        // and stop when that view is destroyed.
        initObservers()
        viewModel.setData()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the ComposeView is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val data = viewModel.qrData.observeAsState()
                // Nothing is drawn while qrData is null; setData always posts a non-null QrData,
                // so the screen appears after that first value.
                data.value?.let { pay ->
                    PayRequisitesScreen(
                        viewModel::onChoosePaymentMethod,
                        viewModel,
                        viewModel::onPayButtonClick,
                        pay
                    )
                }
            }
        }
    }

    private fun initObservers() {
        viewModel.error.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }

        // The event carries the method list and the selected index, and the callback's pair of
        // method and position goes back to setPaymentMethod, which recalculates commission and
        // total.
        viewModel.showPaymentMethodBottomSheet.observe(viewLifecycleOwner) {
            PaymentMethodChooseFragment.newInstance(
                it.first,
                it.second,
                {},
                { paymentMethod ->
                    viewModel.setPaymentMethod(paymentMethod.first, paymentMethod.second)
                    sendAnalyticAction(
                        result = "Изменение способа оплаты",
                        additionalData = paymentMethod.first.name ?: ""
                    )
                },
            ).show(requireActivity().supportFragmentManager, "cardChooseFragment")
        }

        viewModel.showPayFragment.observe(viewLifecycleOwner) {
            (activity as NavPayByRequisites).showPaymentFragment(it.first, it.second)
        }

        viewModel.errorPay.observe(viewLifecycleOwner) {
            sendAnalyticAction(
                result = "Ошибка, не получены способы для оплаты",
                additionalData = it
            )
            // On a failed method load the user is told, an analytics event carries the error
            // message, and the fragment leaves through the host's onBackFragment.
            activity.let { activity ->
                Toast.makeText(
                    activity,
                    getString(R.string.pay_error_pay_methods),
                    Toast.LENGTH_LONG
                ).show()
                (activity as PayRequisitesActivity).onBackFragment()
            }
        }
    }

    private fun sendAnalyticAction(result: String, additionalData: String = "") {
        // User type and id are read from PreferencesUtils for this fragment's context, and every
        // event is logged under the same fixed action label.
        PreferencesUtils.getInstance(context).let {
            val userType = it.userType
            val userId = it.userId
            val analyticAction = PayRequisitesAnalyticsAction(
                "Заполнение данных для оплаты",
                userType,
                userId,
                additionalData,
                result
            )
            AnalyticUtils.sendPayRequisitesEventAction(analyticAction)
        }
    }
}
