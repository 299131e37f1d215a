/*
 * Shows the payment-recipient form as a Compose screen and turns the view model's LiveData events
 * into toasts, the QR scanner launch, fragment navigation and analytics events. onCreate attaches
 * the observers and then has the view model fill the form from stored QR data. onCreateView only
 * builds the Compose view, handing it the two button handlers and the view model. A scan result
 * travels through barcodeLauncher to viewModel.sendQrData, and its outcome comes back as one of
 * the observed events.
 */
package ru.tordarix.payment.fragments.recipient_pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.tordarix.payment.activities.pay_requisites.NavPayByRequisites
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesScreenState
import ru.tordarix.payment.fragments.pay_requisites.PayRequisitesFragment
import ru.tordarix.payment.fragments.payer.PayerFragment
import ru.tordarix.payment.fragments.recipient_pay.composable.RecipientPayScreen
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition

class RecipientPayFragment : Fragment() {

    private val viewModel: RecipientPayViewModel by viewModel()

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created and before it starts, as registerForActivityResult requires. Every result, including
     * a cancelled scan, goes to the view model unchanged.
     */
    private val barcodeLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(
        ScanContract()
    ) { scanResult ->
        viewModel.sendQrData(
            scanResult
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObservers()
        // Fills the form from the QR data the shared data source already holds; nothing changes
        // when it holds none.
        viewModel.setRecipient()
    }

    /**
     * Sets the action bar title on every view creation; the cast makes hosting this fragment in
     * any activity other than PayRequisitesActivity throw ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        (requireActivity() as PayRequisitesActivity).supportActionBar?.title =
            getString(R.string.recipient_pay_title)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so the
            // Compose tree lives as long as the view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The screen gets the accept and QR handlers as function references plus the view
                // model itself.
                RecipientPayScreen(
                    viewModel::onAcceptButtonClick,
                    viewModel::onQrButtonClick,
                    viewModel
                )
            }
        }
    }

    //region INITIAL
    private fun initObservers() {
        // Observers are bound to the fragment's lifecycle, so they are removed when the
        // fragment is destroyed.
        viewModel.scanQrState.observe(this) {
           // Cancel carries the text to show and log; Start carries the scanner options built by
           // the view model.
           when(it){
               is ScanQrState.Cancel -> {
                   Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                   sendAnalyticAction("Неудачное сканирование", it.message)
               }
               is ScanQrState.Start -> {
                   // Opens the scanner; the result returns through barcodeLauncher.
                   barcodeLauncher.launch(it.options)
                   sendAnalyticAction("Начало сканирования Qr")
               }
           }
        }

        // Error text from the token request, the QR service or a coroutine exception is all shown
        // and logged under the same failed-scan result.
        viewModel.error.observe(this) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            sendAnalyticAction("Неудачное сканирование", it)
        }
        
        viewModel.showPayer.observe(this) {
            // The view model sets Unit and then null right away; skipping the null means only the
            // Unit opens the payer step.
            it ?: return@observe
            (activity as PayRequisitesActivity).showFragmentAddStack(PayerFragment())
            sendAnalyticTransition(
                "Переход к заполнению данных о плательщике",
                "Данные о получателе платежа"
            )
        }

        // Each state set after a successful scan opens the matching next fragment through
        // NavPayByRequisites and logs the transition with the scan as its origin.
        viewModel.payRequisitesScreenState.observe(this) {
            // ShowRecipientPayRequisitesScreen opens a fresh RecipientPayFragment, whose onCreate
            // loads the form from the data source again.
            when(it){
                PayRequisitesScreenState.ShowPayerPayRequisitesScreen -> {
                    (requireActivity() as NavPayByRequisites).showFragment(PayerFragment())
                    sendAnalyticTransition(
                        "Переход к заполнению данных о плательщике",
                        "Сканирование QR"
                    )
                }
                PayRequisitesScreenState.ShowPaymentPayRequisitesScreen -> {
                    (requireActivity() as NavPayByRequisites).showFragment(PayRequisitesFragment())
                    sendAnalyticTransition("Переход к оплате", "Сканирование QR")
                }
                is PayRequisitesScreenState.ShowRecipientPayRequisitesScreen -> {
                    (requireActivity() as NavPayByRequisites).showFragment(RecipientPayFragment())
                    sendAnalyticTransition(
                        "Переход к заполнению данных о получателе платежа",
                        "Сканирование QR"
                    )
                }
            }
        }
    }

    /**
     * Reads user type and id from preferences for each event; the !! makes a missing type or id
     * throw instead of sending. others defaults to empty, as for the scan start.
     */
    private fun sendAnalyticAction(result: String, others: String = "") {
        val preferencesUtils = PreferencesUtils.getInstance(activity)
        val userType: String? = preferencesUtils.getUserType()
        val userId: String? = preferencesUtils.getUserId()
        AnalyticUtils.sendPayRequisitesEventAction(
            PayRequisitesAnalyticsAction(
                "Сканирование QR",
                userType!!, userId!!, others, result
            )
        )
    }

    /**
     * Same preference lookup as sendAnalyticAction, logging a move from the screen named by from
     * to the step named by who.
     */
    private fun sendAnalyticTransition(who: String, from: String) {
        val preferencesUtils = PreferencesUtils.getInstance(activity)
        val userType: String = preferencesUtils.getUserType()
        val userId: String = preferencesUtils.getUserId()
        AnalyticUtils.sendPayRequisitesEventTransition(
            PayRequisitesAnalyticsTransition(who, from, userType, userId)
        )
    }
}
