/*
 * Wraps a list of Provider records under a single data property.
 */
package ru.tordarix.monetapay.data

data class ProviderResponse(
    val data: List<Provider>
)
