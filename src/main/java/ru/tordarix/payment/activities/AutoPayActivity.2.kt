package ru.tordarix.payment.activities

/**
 * Removes only the plain space character; tabs and non-breaking spaces stay.
 */
fun String.deleteSpace(): String {
    return replace(" ", "")
}
