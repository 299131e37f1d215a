package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.payment.activities.PaymentTemplateViewActivity
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J22 (payment templates): a payment by a scanned QR keeps its requisites as a template, named
 * after the recipient; the account numbers screen lists it; it is opened and renamed, paid again
 * (recipient, payer and sum come from it, and it keeps its new name), then deleted.
 */
@RunWith(RobolectricTestRunner::class)
class J22PaymentTemplatesTest {

    @Test
    fun keptTemplateIsRenamedPaidAndDeleted() {
        val main = AppHost.startDemo() as MainActivity
        val first = PayHost.scanQr(main, J30PayRequisitesTest.QR)
        assertTrue(AppHost.waitUntil(30) { AppHost.texts(first).containsAll(listOf("Банковская карта", "К оплате")) })
        assertNotNull(PayHost.payRequisites(first))
        AppHost.clickText(first, "Вернуться в начало")
        var settings = accountNumbers(main)
        assertTrue(AppHost.texts(settings).toString(), AppHost.texts(settings).contains("ООО «Детский сад Радуга»"))

        // Open it and rename it: its name card turns into a field.
        var view = open(settings, "Открыть шаблон") as PaymentTemplateViewActivity
        assertTrue(AppHost.clickText(view, "Название шаблона"))
        PayHost.typeInto(view, PayHost.composeField(view) { it.contains("Радуга") }!!, "Садик")
        assertTrue(AppHost.clickText(view, "Сохранить и закрыть"))
        assertTrue(view.isFinishing)
        settings = accountNumbers(main)
        assertTrue(AppHost.texts(settings).contains("Садик"))

        // Pay it: the recipient and payer screens come filled in from it, the amount screen with its sum.
        val pay = open(settings, "Оплатить") as PayRequisitesActivity
        assertTrue(AppHost.texts(pay).contains("40702810900000001234"))
        assertTrue(AppHost.clickText(pay, "Продолжить"))
        assertTrue(AppHost.clickText(pay, "Согласен"))
        assertTrue(AppHost.texts(pay).toString(), AppHost.waitUntil(30) { AppHost.texts(pay).containsAll(listOf("Банковская карта", "2 500,00")) })
        val tx = android.net.Uri.parse(PayHost.payRequisites(pay)!!).getQueryParameter("MNT_TRANSACTION_ID")
        assertEquals("1", LocalServer.server.payment(tx)!!.getString("status"))
        assertTrue(AppHost.clickText(pay, "Вернуться в начало"))
        assertTrue(pay.isFinishing)
        settings = accountNumbers(main)
        assertEquals(1, AppHost.texts(settings).count { it == "Садик" })

        // Update it by a new QR that names another bank account: the same template takes it.
        view = open(settings, "Открыть шаблон") as PaymentTemplateViewActivity
        assertTrue(AppHost.clickText(view, "QR"))
        val update = AppHost.follow(view)!!.get() as PayRequisitesActivity
        shadowOf(update).receiveResult(shadowOf(update).nextStartedActivity, Activity.RESULT_OK, android.content.Intent()
            .putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, J30PayRequisitesTest.QR.replace("0900000001234", "0900000005678")))
        assertTrue(AppHost.waitUntil(30) { AppHost.texts(update).contains("К оплате") })
        assertNotNull(PayHost.payRequisites(update))
        settings = accountNumbers(main)
        assertEquals(1, AppHost.texts(settings).count { it == "Открыть шаблон" })
        assertTrue(AppHost.texts(settings).contains("Садик"))

        // Delete it from its own screen ("Да" is the dialog's negative button).
        view = open(settings, "Открыть шаблон") as PaymentTemplateViewActivity
        assertTrue(AppHost.clickText(view, "Удалить"))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.negative_button).performClick()
        assertTrue(view.isFinishing)
        assertFalse(AppHost.texts(accountNumbers(main)).contains("Открыть шаблон"))
    }

    private fun accountNumbers(main: MainActivity): Activity {
        main.startControlSettingsAccount()
        return AppHost.start(shadowOf(main).nextStartedActivity).get().also { AppHost.idle(1000) }
    }

    /** Taps the last [button] of the list (the templates come after the flats, whose buttons share names); the screen it opens. */
    private fun open(settings: Activity, button: String): Activity {
        val text = PayHost.composeNodes(settings).last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == button } == true }
        generateSequence(text) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
        return AppHost.start(shadowOf(settings).nextStartedActivity).get().also { AppHost.idle(1000) }
    }
}
