/*
 * Wraps a list of Region records under a single data property.
 */
package ru.tordarix.monetapay.data

data class RegResponse(
    val data: List<Region>
)
