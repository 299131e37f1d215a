package ru.tordarix.zhkh.jobs

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
import ru.tordarix.payment.fragments.PayProcessFragment
import ru.tordarix.payment.fragments.pay_requisites.PayRequisitesFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.PayHost

/**
 * J30, first without an account: app mode's "pay for services" → region → «Оплата по реквизитам»;
 * recipient, payer, purpose and sum typed by hand are paid through the payment page (the tutorial
 * handed the chosen server to the transport). Then the main screen's QR button scans a payment QR
 * (the camera hands back its text); the server parses it and, with recipient and payer complete,
 * the amount screen opens with the recipient, the QR's sum and its total with the fee. An empty
 * sum is refused; a valid one goes through the payment page to the completed screen, and the
 * payment is done on the server as a payment by requisites.
 */
@RunWith(RobolectricTestRunner::class)
class J30PayRequisitesTest {

    @Test
    fun scannedQrIsPaidByRequisites() {
        // Without an account: app mode's "pay for services", region, «Оплата по реквизитам», typed by hand.
        val appMode = AppHost.throughTutorial()
        var byHand = PayHost.next(PayHost.openCategories(appMode), "Оплата по реквизитам") as PayRequisitesActivity
        assertTrue(AppHost.waitUntil { AppHost.texts(byHand).contains("Получатель") })
        for ((field, value) in RECIPIENT) assertTrue(field, AppHost.typeText(field, value))
        AppHost.clickText(byHand, "Продолжить")
        assertTrue(AppHost.waitUntil { AppHost.texts(byHand).contains("ФИО") })
        // The device turns on the payer step, which stays; back leads to the recipient step, which
        // stays too, and on to the payer step again.
        byHand = AppHost.recreate(byHand) as PayRequisitesActivity
        assertTrue(AppHost.texts(byHand).contains("ФИО"))
        byHand.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(1000)
        assertTrue(AppHost.texts(byHand).toString(), AppHost.texts(byHand).contains("Получатель") && !AppHost.texts(byHand).contains("ФИО"))
        AppHost.clickText(byHand, "Продолжить")
        assertTrue(AppHost.waitUntil { AppHost.texts(byHand).contains("ФИО") })
        for ((field, value) in PAYER) assertTrue(field, AppHost.typeText(field, value))
        AppHost.clickText(byHand, "Согласен")
        assertTrue(AppHost.waitUntil(20) { AppHost.texts(byHand).contains("Назначение платежа") })
        assertTrue(AppHost.typeText("Назначение платежа", "Оплата за детский сад"))
        PayHost.typeInto(byHand, PayHost.composeField(byHand) { it.isEmpty() }!!, "1020,30")
        // The 1 % fee, 10.203, is shown with both decimals.
        assertTrue(AppHost.texts(byHand).toString(), AppHost.waitUntil { AppHost.texts(byHand).any { it.contains("10,20") } })
        val paid = PayHost.payRequisites(byHand)
        assertNotNull(paid)
        assertTrue(AppHost.texts(byHand).toString(), AppHost.texts(byHand).any { it.startsWith("1 020,30") })
        val byHandPayment = LocalServer.server.payment(Uri.parse(paid).getQueryParameter("MNT_TRANSACTION_ID"))!!
        assertEquals("1", byHandPayment.getString("status"))
        assertEquals("1020.30", byHandPayment.getString("amount"))
        // What the payment screens started is dropped, so the demo start below follows its own screen.
        generateSequence { org.robolectric.Shadows.shadowOf(appMode).nextStartedActivity }.count()

        val pay = PayHost.scanQr(AppHost.startDemo(appMode), QR)
        assertTrue(AppHost.waitUntil(20) { PayHost.fragment(pay, PayRequisitesFragment::class.java)?.view != null })
        var sum: Int? = null
        assertTrue(AppHost.waitUntil(20) {
            sum = PayHost.composeField(pay) { it.filter(Char::isDigit).startsWith("2500") }
            sum != null
        })
        val shown = AppHost.texts(pay)
        assertTrue(shown.toString(), shown.any { it.contains("Радуга") } && shown.any { it.contains("40702810900000001234") })
        // The total includes the fee (1 % by requisites) from the start, before the sum is edited.
        assertTrue(AppHost.waitUntil(10) {
            AppHost.texts(pay).any { it.startsWith("Итого к списанию") && it.filter(Char::isDigit) == "252500" }
        })

        // The sum is required: without it the payment doesn't start.
        PayHost.typeInto(pay, sum!!, "")
        AppHost.clickText(pay, "К оплате")
        assertTrue(AppHost.texts(pay).any { it.startsWith("Минимальная сумма") })
        AppHost.idle(1000)
        assertEquals(null, PayHost.fragment(pay, PayProcessFragment::class.java))

        PayHost.typeInto(pay, sum!!, "1500")
        val success = PayHost.payRequisites(pay)
        assertNotNull(success)
        assertTrue(AppHost.texts(pay).any { it.startsWith("1 500,00") })
        val payment = LocalServer.server.payment(Uri.parse(success).getQueryParameter("MNT_TRANSACTION_ID"))!!
        assertEquals("paymentRequisites", payment.getString("payment_purpose"))
        assertEquals("1", payment.getString("status"))
        assertEquals("1500.00", payment.getString("amount"))
    }

    companion object {
        val RECIPIENT = listOf("Получатель" to "ООО «УК Тверская»", "ИНН" to "7728123456", "БИК" to "044525974",
            "Корр. счёт" to "30101810145250000974", "Банк" to "АО «ТБанк»", "Расчётный счёт" to "40703810500000007777")
        val PAYER = listOf("ФИО" to "Петров Пётр Петрович", "Лицевой счёт" to "7701", "Адрес" to "г. Москва, ул. Тверская, д. 7")
        const val QR = "ST00012|Name=ООО «Детский сад Радуга»|PersonalAcc=40702810900000001234|BankName=ПАО Сбербанк" +
            "|BIC=044525225|CorrespAcc=30101810400000000225|PayeeINN=7712345678|KPP=771201001|LastName=Иванова" +
            "|FirstName=Анна|MiddleName=Петровна|PayerAddress=г. Москва, ул. Ленина, д. 1|PersAcc=5501|Sum=250000" +
            "|Purpose=Оплата за декабрь"
    }
}
