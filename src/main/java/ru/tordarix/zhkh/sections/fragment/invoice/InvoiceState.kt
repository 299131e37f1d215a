/*
 * Lists the states the invoice screen receives through one observable stream: the whole invoice,
 * an empty result, the pay-button mode, the incoming balance and the penalties. Sums arrive as
 * ready-to-show strings.
 */
package ru.tordarix.zhkh.sections.fragment.invoice

import ru.tordarix.zhkh.domain.models.Invoice

/**Возможные состояния квитанции .
 * То как расцениваетяся квитанция в зависимости от наполнения*/
sealed class InvoiceState{
    /** Дефолтное состояние */
    object DefaultState: InvoiceState()

    /** Квитанция */
    class InvoiceChanged(val invoice: Invoice): InvoiceState()
    object InvoiceEmpty : InvoiceState()
    object InvoiceSucceed : InvoiceState()
    object InvoiceEmptyOnChange : InvoiceState()

    /** Кнопки квитанции*/
    object SetPayButton: InvoiceState()
    object SetAboutPayButton: InvoiceState()

    class SetIncomingBalance(val sum : String) : InvoiceState()
    /**
     * Carries the overpayment amount after its minus sign has been removed.
     */
    class SetOverPaymentBalance(val sum : String) : InvoiceState()
    object EmptyIncomingBalance : InvoiceState()

    class SetPenalties(val sum : String) : InvoiceState()
    object EmptyPenalties : InvoiceState()
}
