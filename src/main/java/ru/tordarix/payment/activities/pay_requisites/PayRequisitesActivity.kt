package ru.tordarix.payment.activities.pay_requisites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.tordarix.payment.activities.PayCompatActivity
import ru.tordarix.payment.fragments.PayProcessFragment
import ru.tordarix.payment.fragments.pay_completed.PayCompletedFragment
import ru.tordarix.payment.fragments.recipient_pay.RecipientPayFragment
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityPayRequisitesBinding
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition

/**
 * Acts as the OnPayDelegate so the PayProcessFragment dialog reports its result here.
 */
class PayRequisitesActivity : PayCompatActivity(), PayProcessFragment.OnPayDelegate, NavPayByRequisites {
    private val viewModel by viewModel<PayRequisitesViewModel>()

    override fun getScreenName() = "\u041e\u043f\u043b\u0430\u0442\u0430_\u043f\u043e_\u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPayRequisitesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        showFragment(RecipientPayFragment())

        // The toolbar is optional, so the action bar may be null and is only used through safe
        // calls.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onDestroy() {
        // onDestroy also runs on configuration changes, so the QR data is cleared then too.
        viewModel.clearQrDataSource()

        val preferencesUtils = PreferencesUtils.getInstance(this)

        val typeUser: String = preferencesUtils.userType
        val id: String = preferencesUtils.userId

        AnalyticUtils
            .sendPayRequisitesEventTransition(
                PayRequisitesAnalyticsTransition(
                    "\u0412\u044b\u0445\u043e\u0434 \u0438\u0437 \u043e\u043f\u043b\u0430\u0442\u044b \u043f\u043e \u0440\u0435\u043a\u0438\u0437\u0438\u0442\u0430\u043c",
                    "",
                    typeUser,
                    id
                )
            )
        super.onDestroy()
    }


    /**
     * Hiding the toolbar and up arrow leaves the completed screen with no up navigation.
     */
    override fun paymentSuccess() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbar.visibility = View.GONE
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        // The amount stored by showPaymentFragment; empty if totalAmount was null.
        val amount = viewModel.sumPayed
        showFragment(PayCompletedFragment.start(amount))
        sendAnalyticAction("Успешная оплата")
    }

    override fun paymentFailed(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        sendAnalyticAction("Ошибка при оплате", message)
    }

    override fun onCancelDialog() {
        Toast.makeText(
            this,
            "Отмена оплаты",
            Toast.LENGTH_SHORT
        ).show()
        sendAnalyticAction("Отмена оплаты")
    }

    override fun paymentFromBankApp() {
        // Этот метод не нужен для оплаты с реквизитами
        // но данный метод необходим из-за имплимента PayProcessFragment.OnPayDelegate
    }

    /**
     * Adds a back stack entry, so Back returns to the replaced step.
     */
    override fun showFragmentAddStack(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .replace(R.id.pay_requisites_container, fragment)
            .commit()
    }

    /**
     * No back stack entry, so the replaced fragment cannot be returned to with Back.
     */
    override fun showFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.pay_requisites_container, fragment)
            .commit()
    }

    override fun showPaymentFragment(paymentUrl: String, payOptions: PayOptions) {
        // The "ppf" tag keeps repeated calls from opening a second payment dialog; the sum is
        // still updated each time.
        val rootFragment = supportFragmentManager.findFragmentByTag("ppf")
        if (rootFragment == null) {
            val ppf = PayProcessFragment(payOptions, paymentUrl)
            ppf.show(supportFragmentManager, "ppf")
        }
        viewModel.setSumToPay(payOptions.totalAmount ?: "")
    }

    override fun onBackFragment() {
        // Goes through the dispatcher so registered callbacks and the fragment back stack handle
        // it.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * additionalData defaults to empty; user type and id are read from preferences on every call.
     */
    private fun sendAnalyticAction(result: String, additionalData: String = "") {
        val preferencesUtils = PreferencesUtils.getInstance(this)
        val actionTitle = "Оплата"

        val typeUser: String = preferencesUtils.userType
        val id: String = preferencesUtils.userId

        AnalyticUtils
            .sendPayRequisitesEventAction(
                PayRequisitesAnalyticsAction(
                    actionTitle,
                    typeUser,
                    id,
                    additionalData,
                    result
                )
            )
    }

    companion object {
        /**
         * No extras are passed; the flow always opens on the recipient screen.
         */
        fun start(context: Context) {
            val intent = Intent(
                context, PayRequisitesActivity::class.java
            )
            context.startActivity(intent)
        }
    }
}
