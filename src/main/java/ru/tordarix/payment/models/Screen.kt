/*
 * The sealed base for screen types, which is one branch of ScreenState.
 */
package ru.tordarix.payment.models

sealed class Screen : ScreenState()
