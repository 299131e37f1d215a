/*
 * A sealed ScreenState branch, so a when over LoadState can be exhaustive.
 */
package ru.tordarix.payment.models

sealed class LoadState : ScreenState()
