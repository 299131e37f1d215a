/*
 * Holds one account entry for the main page list, with its sum, address and flags for which
 * sections are shown.
 */
package ru.tordarix.zhkh.domain.models

data class Flat(
    val name: String,
    val accountId: String,
    val sum: Double,
    val address: String,
    var isLimitedLicence: Boolean = false,
    var orgInformation: String = "",
    var personalNumber: String = "",
    var visiblePay: Boolean = true,
    var visibleInvoice: Boolean = true,
    var visibleCalculations: Boolean = true,
    var disabledAccess: Boolean = false
) : MainPageListItems {
    /**
     * The account id is the item's identity, so equal accountIds mean the same entry.
     */
    override fun id() = accountId
}
