/*
 * Declares the navigation the requisites payment screens call: showing a fragment with or without
 * a back-stack entry, opening payment, going back.
 */
package ru.tordarix.payment.activities.pay_requisites

import androidx.fragment.app.Fragment

import ru.tordarix.payment.models.PayOptions

interface NavPayByRequisites {
    fun showFragmentAddStack(fragment: Fragment)

    fun showFragment(fragment: Fragment)

    fun showPaymentFragment(paymentUrl: String, payOptions: PayOptions)

    fun onBackFragment()
}
