/*
 * Single-method callback taking a Region that may be null when clicked.
 */
package ru.tordarix.monetapay.data

fun interface OnRegionClickListener {
    fun onRegionClicked(region: Region?)
}
