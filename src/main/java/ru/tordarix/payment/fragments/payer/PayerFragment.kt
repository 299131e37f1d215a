/*
 * Shows the payer step of the pay-by-requisites flow as a Compose screen and moves on to the
 * requisites form when the view model signals. onCreate registers the observer before any view
 * exists. onCreateView sets the title, loads data and hosts PayerScreen, whose accept button goes
 * to the view model. Each later emission of showPayScreen pushes PayRequisitesFragment and sends
 * an analytics event. The host activity must be both PayRequisitesActivity and NavPayByRequisites,
 * or a cast throws.
 */
package ru.tordarix.payment.fragments.payer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.tordarix.payment.activities.pay_requisites.NavPayByRequisites
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.fragments.pay_requisites.PayRequisitesFragment
import ru.tordarix.payment.fragments.payer.composable.PayerScreen
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition
import ru.tordarix.zhkh.R

class PayerFragment : Fragment() {

    private val viewModel: PayerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment, not its view, so it is registered once per
        // instance and survives view recreation.
        initObserve()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(requireActivity() as PayRequisitesActivity) {
            supportActionBar?.title = this@PayerFragment.getString(R.string.payer_title)
        }
        // Runs on every view creation, including when the view is rebuilt after returning from the
        // back stack.
        viewModel.setData()
        return ComposeView(requireContext()).apply {
            // Frees the composition when the view lifecycle ends rather than when the fragment
            // does.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PayerScreen(onAcceptButtonClick = viewModel::onAcceptButtonClick, vm = viewModel)
            }
        }

    }

    private fun initObserve() {
        // A value already held when this instance registers was handled by a previous instance.
        var skipStored = viewModel.showPayScreen.value != null
        viewModel.showPayScreen.observe(this) {
            // Example: after rotation the retained view model still holds a value, so the flag
            // starts true and that first replayed delivery is dropped. If the value was null, the
            // first emission navigates.
            if (skipStored) {
                skipStored = false
                return@observe
            }
            val preferencesUtils = PreferencesUtils.getInstance(activity)
            (activity as NavPayByRequisites).apply {
                // Added to the back stack, so Back returns to this payer screen.
                showFragmentAddStack(PayRequisitesFragment())
                val userType = preferencesUtils.userType
                val userId = preferencesUtils.userId
                // User type and id are read from preferences at emission time.
                AnalyticUtils.sendPayRequisitesEventTransition(
                    PayRequisitesAnalyticsTransition(
                        "\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043e\u043f\u043b\u0430\u0442\u0435",
                        "\u0414\u0430\u043d\u043d\u044b\u0435 \u043e \u043f\u043e\u043b\u0443\u0447\u0430\u0442\u0435\u043b\u0435 \u043f\u043b\u0430\u0442\u0435\u0436\u0430",
                        userType,
                        userId,
                    )
                )
            }
        }
    }
}
