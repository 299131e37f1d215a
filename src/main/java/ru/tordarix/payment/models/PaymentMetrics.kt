/*
 * Carries three yes/no flags that describe a payment. The nested builder fills them, with each
 * setter working out one flag from raw input and returning the builder for chaining. build copies
 * the current flags into a new immutable instance.
 */
package ru.tordarix.payment.models

import ru.tordarix.zhkh.logic.ResourceUtils

data class PaymentMetrics (
    val ulk: Boolean,
    val insurance: Boolean,
    val recurrent: Boolean
) {
    class PaymentMetricsBuilder {
        private var ulk: Boolean = false
        private var insurance: Boolean = false
        private var recurrent: Boolean = false

        fun setUlk(ulkActive : String) : PaymentMetricsBuilder {
            // The flag is true only when the string equals ResourceUtils.LIMITED, so any other
            // value, including an empty one, leaves it false.
            this.ulk = ulkActive == ResourceUtils.LIMITED
            return this
        }
        fun setInsurance(isInsurancePay: Boolean) : PaymentMetricsBuilder {
            this.insurance = isInsurancePay
            return this
        }
        // A saved card means the payment is recurrent
        fun setRecurrent(cardId : Int?) : PaymentMetricsBuilder {
            this.recurrent = cardId != null
            return this
        }

        fun build() : PaymentMetrics {
            return PaymentMetrics(ulk, insurance, recurrent)
        }
    }
}
