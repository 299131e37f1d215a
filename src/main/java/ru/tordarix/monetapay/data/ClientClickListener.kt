/*
 * One-method callback through which a tapped organisation reaches the screen that handles it.
 */
package ru.tordarix.monetapay.data

/**
 * Called by ClientAdapter when an organisation in the search result is tapped.
 */
interface ClientClickListener {
    fun onClicked(clientData: Client)
}
