/*
 * A data-less singleton ScreenEvent; there is only one shared instance.
 */
package ru.tordarix.payment.models

object ErrorButtonClickedEvent : ScreenEvent()
