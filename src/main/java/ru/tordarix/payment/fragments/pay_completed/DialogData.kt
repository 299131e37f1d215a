/*
 * Mutable title, text and positive-button label for a dialog; each defaults to an empty string.
 */
package ru.tordarix.payment.fragments.pay_completed

data class DialogData (
    var title : String = "",
    var text : String = "",
    var positiveButton : String = "",
)
