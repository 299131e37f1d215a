/*
 * Deferred action that formats PayActivity's amount with two decimals in Locale.US and starts
 * payment with it on that activity.
 */
package ru.tordarix.payment.activities

import java.util.Locale

private class PayAmountLambda(
    private val activity: PayActivity
) : () -> Unit {

    override fun invoke() {
        startPaymentWithAmount()
    }

    private fun startPaymentWithAmount() {
        val paymentAmount = String.format(Locale.US, "%.2f", activity.getAmountDouble())
        activity.startPayment(paymentAmount)
    }
}
