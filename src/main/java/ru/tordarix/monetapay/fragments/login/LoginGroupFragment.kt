/*
 * Shows a Compose screen where the user picks how to sign in: access code, personal account, QR
 * scan or skip. Each button calls LoginGroupViewModel, and the outcome comes back through the view
 * model's observed streams. The observers then open the next fragment or activity, or show a toast
 * or dialog. A QR scan goes from the scanner launcher to sendQrData, then to scanQrState and
 * qrActionState. Finally it either logs the account in, opens easy authorization with the found
 * client, or offers payment by requisites.
 */
package ru.tordarix.monetapay.fragments.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.journeyapps.barcodescanner.ScanContract
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.activities.LoginNavigation
import ru.tordarix.monetapay.fragments.CodeAuthorizationFragment
import ru.tordarix.monetapay.fragments.FindClientFragment
import ru.tordarix.monetapay.fragments.easy_authorization.EasyAuthorizationFragment
import ru.tordarix.monetapay.fragments.login.composable.LoginGroupScreen
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.fragments.recipient_pay.ScanQrState
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition
import ru.tordarix.zhkh.views.ZhkhDialog

class LoginGroupFragment : Fragment() {

    /**
     * Koin supplies the view model scoped to this fragment, and both the Compose callbacks and the
     * observers talk to this one instance.
     */
    private val viewModel: LoginGroupViewModel by viewModel()

    /**
     * The launcher is registered as a property initializer so it exists before the fragment is
     * created; every scan result, cancelled ones included, goes to the view model unchanged.
     */
    private val barcodeLauncher = registerForActivityResult(ScanContract()) { result ->
        viewModel.sendQrData(result)
    }

    companion object {
        /**
         * These three values are the only modes onCreate acts on; a missing or unknown mode just
         * shows the chooser and waits for a tap.
         */
        const val SHOW_FIND_COMPANY = "showPersonalAcc"
        const val SHOW_CODE = "showCode"
        const val SHOW_QR = "showQr"

        private const val START_AUTH = "modeStartAuth"

        /**
         * The chosen mode is stored under START_AUTH and read twice: in onCreate to start that
         * flow, and on a scan cancel to decide whether to close the activity.
         */
        fun startFromLK(start: String): LoginGroupFragment {
            val fragment = LoginGroupFragment()
            val args = Bundle()
            args.putString(START_AUTH, start)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view-model action runs before initObservers, so its result reaches this fragment
        // only through the observed holder's retained value once the fragment becomes active.
        when (arguments?.getString(START_AUTH)) {
            SHOW_QR -> viewModel.onQrButtonClick()
            SHOW_CODE -> viewModel.authWithAccessCode()
            SHOW_FIND_COMPANY -> viewModel.authWithPersonalAccount()
        }

        initObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as LoginActivity?)?.let {
            it.showBottomPanel(false)
            it.showToolBar(false)
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, so returning from the back
            // stack builds a fresh composition for the new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LoginGroupScreen(
                    onClickAccessCode = viewModel::authWithAccessCode,
                    onClickPersonalAcc = viewModel::authWithPersonalAccount,
                    onClickQrCode = viewModel::onQrButtonClick,
                    onClickSkip = viewModel::onSkipButtonClick
                )
            }
        }
    }

    private fun initObservers() {
        // Observers are owned by this fragment, so they go with it when it is destroyed.
        viewModel.accessCodeAuthorization.observe(this) {
            AnalyticUtils.sendSelectCodeAuth()
            showCodeAuthorization()
        }

        viewModel.accessPersonalAccAuthorization.observe(this) {
            AnalyticUtils.sendSelectEasyAuth()
            showPersonalAccAuthorization()
        }

        viewModel.scanQrState.observe(this) { state ->
            when (state) {
                is ScanQrState.Start -> {
                    // The scanner opens with options prepared by the view model, and two analytics
                    // events are then logged for the start of QR login.
                    barcodeLauncher.launch(state.options)

                    val prefs = PreferencesUtils.getInstance(activity)
                    AnalyticUtils.sendPayRequisitesEventAction(
                        PayRequisitesAnalyticsAction(
                            "Сканирование QR",
                            prefs.userType!!,
                            prefs.userId!!,
                            "",
                            "Начало сканирования QR для авторизации"
                        )
                    )

                    AnalyticUtils.sendLoginFullLkTransition(
                        "Выбор режима входа в ЛК",
                        "Вход через QR",
                        PreferencesUtils.getInstance(context),
                        ""
                    )
                }

                is ScanQrState.Cancel -> {
                    // On cancel the message is toasted; if startFromLK set a mode, the activity
                    // finishes. For example, starting with SHOW_QR and cancelling closes the
                    // activity, while a fragment made without arguments stays open.
                    Toast.makeText(activity, state.message, Toast.LENGTH_SHORT).show()
                    val args = arguments?.getString(START_AUTH)
                    if (!args.isNullOrEmpty())
                        activity?.finish()
                }
            }
        }

        viewModel.qrActionState.observe(this) { state ->
            when (state) {
                is QrActionState.Login -> {
                    // A recognised account is handed to the activity's login routine, tagged with
                    // the QR source label.
                    val loginActivity = (activity as LoginActivity?)
                    loginActivity?.handleLogin(state.accountId, from = "Авторизация по QR")
                }
                is QrActionState.EasyAuth -> {
                    // The found client goes to the easy-auth fragment under the clientData key;
                    // the fragment replaces login_group on the back stack, so Back returns here.
                    val args = Bundle()
                    args.putParcelable("clientData", state.client)

                    val fragment = EasyAuthorizationFragment.getNewInstance(args)
                    activity?.setTitle(getString(R.string.title_personalAccAuthorization))
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.addToBackStack(null)
                        ?.replace(R.id.login_group, fragment)?.commit()
                }
                is QrActionState.CodeAuth, is QrActionState.NotFound ->  {
                    // Code-auth and not-found results both end in the same dialog.
                    showNotFindOrganization()
                }

                is QrActionState.StrangeLK -> {
                    (activity as LoginActivity)
                        .showStrangeLK("Авторизация по QR")
                }
            }
        }

        // Opening the main screen is left to MainActivity.startActivity; this fragment does not
        // finish its activity here.
        viewModel.startFullLk.observe(this) {
            MainActivity.startActivity(requireActivity())
        }

        viewModel.startStrangleLk.observe(this) {
            (activity as LoginActivity)
                .showStrangeLK("Пропуск выбора режима для входа")
        }

        viewModel.error.observe(this) { error ->
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The transition is recorded before navigating through the host's LoginNavigation interface.
     */
    private fun showCodeAuthorization() {
        AnalyticUtils.sendLoginFullLkTransition(
            "Выбор режима входа в ЛК",
            "Вход через код доступа",
            PreferencesUtils.getInstance(context),
            ""
        )

        (activity as LoginNavigation).showFragment(CodeAuthorizationFragment())
    }

    /**
     * Same order as showCodeAuthorization: log the transition first, then ask the host to show the
     * client search.
     */
    private fun showPersonalAccAuthorization() {
        AnalyticUtils.sendLoginFullLkTransition(
            "Выбор режима входа в ЛК",
            "Вход через ЛС",
            PreferencesUtils.getInstance(context),
            ""
        )

        (activity as LoginNavigation).showFragment(FindClientFragment())

    }

    private fun showNotFindOrganization() {
        // The positive button logs a transition and opens PayRequisitesActivity; the negative one
        // only calls clearQrDataSource and leaves the user on this chooser.
        val dialogBuilder = ZhkhDialog.Builder(requireActivity())
            .setMessage(getString(R.string.dialog_qr_login_failure), 2)
            .setPositiveButton(R.string.pay_requisites_item_title_pay) {
                val prefs = PreferencesUtils.getInstance(context)
                AnalyticUtils.sendPayRequisitesEventTransition(
                    PayRequisitesAnalyticsTransition(
                        "Переход к оплате по реквизитам",
                        "из диалогового окна",
                        prefs.userType,
                        prefs.userId
                    )
                )
                PayRequisitesActivity.start(requireActivity())
            }
            .setNegativeButton(R.string.dialog_another_auth_method, R.color.cyan)  { viewModel.clearQrDataSource() }

        dialogBuilder.show()
    }
}
