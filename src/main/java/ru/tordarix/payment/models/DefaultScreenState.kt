/*
 * A singleton screen state that carries no data.
 */
package ru.tordarix.payment.models

object DefaultScreenState : ScreenState()
