/*
 * Returns true only if fio, personalAcc and address are all non-empty; whitespace-only values
 * still pass.
 */
package ru.tordarix.payment.domain.models

fun PayerData.checkOnEmptyValues(): Boolean {
    return fio.isNotEmpty() && personalAcc.isNotEmpty() && address.isNotEmpty()
}
