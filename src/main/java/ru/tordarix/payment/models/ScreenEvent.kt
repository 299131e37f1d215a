/*
 * The sealed base for event types, which is the second branch of ScreenState.
 */
package ru.tordarix.payment.models

sealed class ScreenEvent : ScreenState()
