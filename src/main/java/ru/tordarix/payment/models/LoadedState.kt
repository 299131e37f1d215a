/*
 * A singleton LoadState, the counterpart of LoadingState in the sealed branch.
 */
package ru.tordarix.payment.models

object LoadedState : LoadState()
