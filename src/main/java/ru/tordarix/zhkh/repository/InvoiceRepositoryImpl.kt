/*
 * Loads an account's invoices into invoiceList, marks paid ones, and derives the distinct invoice
 * names and dates that feed the selectors. getInvoiceWithFilter picks an invoice by name and
 * period index and stores its id in preferences. getCurrentInvoiceType, getCurrentInvoicePeriod
 * and setInvoiceUtils later look that invoice up again in the cached list. getInvoice must
 * therefore run first.
 */
package ru.tordarix.zhkh.repository

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Invoice
import ru.tordarix.zhkh.domain.repository.InvoiceRepository
import ru.tordarix.zhkh.logic.PreferencesUtils

class InvoiceRepositoryImpl(
    private val dbOperations: DBOperations,
    private val preferencesUtils: PreferencesUtils,
) : InvoiceRepository {

    /**
     * This list is replaced on every getInvoice call, even an empty one. In that case the type and
     * period lists keep their previous contents.
     */
    private var invoiceList: List<Invoice> = mutableListOf<Invoice>()

    /**
     * Rebuilt by every getInvoice call that finds invoices, in first-seen order.
     */
    private val invoiceTypes = mutableListOf<String>()

    /**
     * These are the distinct invoice dates in first-seen order. PERIOD_POSITION is an index into
     * this list.
     */
    private val invoicePeriods = mutableListOf<Date>()

    override fun getInvoice(accountId: String): Invoice? {
        invoiceList = dbOperations.getInvoices(accountId)

        return if (invoiceList.isNotEmpty()) {
            setPayInvoices(accountId)
            setInvoiceTypes()
            setInvoicePeriods()
            invoiceList.first()
        } else {
            null
        }
    }

    override fun getInvoiceType(): MutableList<String> {
        // This returns the live internal list, which the next successful getInvoice rebuilds.
        return invoiceTypes
    }

    override fun getInvoicePeriod(): MutableList<Date> {
        return invoicePeriods
    }

    override fun getInvoiceWithFilter(filterParams: Map<String, Any>): Invoice? {
        // Both keys must be present with String and Int values, or the casts throw. The period
        // index must also be within invoicePeriods.
        val selectedType = filterParams[TYPE] as String
        val selectedPeriod = filterParams[PERIOD_POSITION] as Int

        val invoice = invoiceList.filter {
            // Periods are compared by exact timestamp in milliseconds.
            it.name == selectedType && it.date?.timeInMillis == invoicePeriods[selectedPeriod].timeInMillis
        }

        return if (invoice.isNotEmpty()) {
            // The stored id is what getCurrentInvoice finds later. The calculation sum is
            // recomputed on each selection.
            preferencesUtils.currentInvoiceId = invoice[0].id
            setCalculationInInvoice(invoice[0])
        } else {
            null
        }
    }

    override fun getCurrentInvoiceType(): Int {
        val invoice = getCurrentInvoice()
        if (invoice != null) {
            // The result is 0 both when no invoice is current and when its name is not listed,
            // which is indistinguishable from the first type.
            for (i in invoiceTypes.indices) {
                if (invoiceTypes[i] == invoice.name) {
                    return i
                }
            }
        }
        return 0
    }

    override fun getCurrentInvoicePeriod(): Int {
        val invoice = getCurrentInvoice()
        var selectedPeriod = 0
        if (invoice != null) {
            // The loop does not stop at a match, but the periods are distinct, so at most one
            // index matches.
            for (i in invoicePeriods.indices) {
                if (invoicePeriods[i].timeInMillis == invoice.date?.timeInMillis) {
                    selectedPeriod = i
                }
            }
        }
        return selectedPeriod
    }

    override fun getPrintedDocSettings(accountId: String): Boolean {
        return dbOperations.findPrintedDocSettings(accountId)
    }

    override fun getLastInvoice(accountId: String): List<Invoice> {
        return dbOperations.getLastInvoices(accountId)
    }

    override fun setInvoiceUtils(mode: Int) {
        val invoice = getCurrentInvoice()

        when (mode) {
            UTILS_PAY -> {
                // A current invoice of type "main" opens page 0. Any other type, or no current
                // invoice, opens page 1.
                preferencesUtils.payCurrentPage = if (invoice?.type == "main") 0 else 1
            }

            UTILS_PAY_HISTORY -> {
                preferencesUtils.showPaymentHistory = true
            }
        }
        // This is recorded for every mode, including unknown ones.
        preferencesUtils.setPrevSectionId(R.id.section_invoice, false)
    }

    private fun setInvoiceTypes() {
        invoiceTypes.clear()
        if (invoiceTypes.isEmpty()) {
            // A LinkedHashMap keeps first-seen order, so names A, B, A give [A, B]. Only the keys
            // are used, and a null name throws at key!!.
            val tmpHashMap = LinkedHashMap<String?, MutableList<Invoice>>()
            invoiceList.forEach {
                val curValue = it.name

                tmpHashMap.getOrPut(curValue) { mutableListOf() }.add(it)
            }

            tmpHashMap.forEach {
                invoiceTypes.add(it.key!!)
            }
        }
    }

    private fun setInvoicePeriods() {
        invoicePeriods.clear()
        if (invoicePeriods.isEmpty()) {
            val tmpHashMap = LinkedHashMap<Long?, MutableList<Invoice>>()
            invoiceList.forEach {
                // Every invoice needs a date here, because a null key throws at the !! when the
                // Date is built.
                val curValue = it.date?.timeInMillis

                tmpHashMap.getOrPut(curValue) { mutableListOf() }.add(it)
            }

            tmpHashMap.forEach {
                invoicePeriods.add(Date(it.key!!))
            }
        }
    }

    private fun setCalculationInInvoice(invoice: Invoice): Invoice {
        var summOfCalculation = 0.0

        // With services calculated as 100.5 and 49.5, the sum is 150.0. No services gives 0.0, and
        // a null service or null calculated value throws. The cached invoice object is updated in
        // place.
        if (!invoice.services.isNullOrEmpty()) {
            invoice.services!!.forEach {
                summOfCalculation += it!!.calculated!!.toDouble()
            }
        }

        invoice.calculation = Sum(summOfCalculation)

        return invoice
    }

    private fun getCurrentInvoice(): Invoice? {
        val invoiceId = preferencesUtils.currentInvoiceId
        // A null or empty stored id means there is no current invoice.
        return if (invoiceId.isNullOrEmpty()) {
            null
        } else {
            invoiceList.firstOrNull { it.id == invoiceId }
        }
    }

    private fun setPayInvoices(accountId: String) {
        val payHistory = dbOperations.getPayHistory(accountId)

        // An invoice counts as paid if a history record finished in the same month and year as the
        // invoice date and has the same name. The flag is only ever set, never cleared.
        invoiceList.forEach { calculation ->
            val isPayed = payHistory.any { payHistory ->
                payHistory.finishDate?.month == calculation.date?.month &&
                        payHistory.finishDate?.year == calculation.date?.year &&
                        payHistory.invoiceName == calculation.name
            }
            if (isPayed) {
                calculation.isPayed = true
            }
        }
    }

    /**
     * TYPE and PERIOD_POSITION are the keys getInvoiceWithFilter reads, and the UTILS constants
     * are the modes accepted by setInvoiceUtils.
     */
    companion object {
        const val TYPE = "type"
        const val PERIOD_POSITION = "periodPosition"

        const val UTILS_PAY = 0
        const val UTILS_PAY_HISTORY = 1
    }

}
