/*
 * A singleton LoadState; its one shared instance allows identity or is checks.
 */
package ru.tordarix.payment.models

object LoadingState : LoadState()
