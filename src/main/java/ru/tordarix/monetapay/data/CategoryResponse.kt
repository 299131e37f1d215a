/*
 * Wraps the list of categories that is returned under a data field.
 */
package ru.tordarix.monetapay.data

data class CategoryResponse (
    val data: List<Category>
)
