/*
 * Assembles the invoice screen's view model from a set of use cases that read and update invoice
 * and account data. One DBOperations helper backs both repositories, and every invoice use case
 * wraps the same invoice repository, so they all see one shared state. Repositories and use cases
 * are built lazily, only when create first reads them, and later calls reuse those same instances.
 */
package ru.tordarix.zhkh.sections.fragment.invoice

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlin.LazyThreadSafetyMode

import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetCurrentInvoicePeriodUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetCurrentInvoiceTypeUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoicePeriodUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoiceTypesUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoiceUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoiceWithFilter
import ru.tordarix.zhkh.domain.usecase.invoice.GetPrintedDocSettingsUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.SetInvoiceUtilsPayUseCase
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.repository.AccountRepositoryImpl
import ru.tordarix.zhkh.repository.InvoiceRepositoryImpl

class InvoiceViewModelFactory (context: Context) :ViewModelProvider.Factory{
    /**
     * Opened eagerly when the factory is built, unlike the properties below, and shared by the
     * invoice and account repositories.
     */
    private val db = DBOperations(context)
    /**
     * LazyThreadSafetyMode.NONE skips locking, so these properties expect to be first read from a
     * single thread. The !! throws NullPointerException if PreferencesUtils returns no instance.
     */
    private val invoiceRepository by lazy(LazyThreadSafetyMode.NONE) {
        InvoiceRepositoryImpl(db,PreferencesUtils.getInstance(context)!!)
    }
    private val accountRepository by lazy(LazyThreadSafetyMode.NONE) {
        AccountRepositoryImpl(db)
    }
    private val getInvoiceUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetInvoiceUseCase(invoiceRepository)
    }
    private val getInvoiceTypesUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetInvoiceTypesUseCase(invoiceRepository)
    }
    private val getAccountUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetAccountUseCase(accountRepository)
    }
    private val getInvoicePeriodUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetInvoicePeriodUseCase(invoiceRepository)
    }
    private val getInvoiceWithFilter by lazy(LazyThreadSafetyMode.NONE) {
        GetInvoiceWithFilter(invoiceRepository)
    }
    private val getCurrentInvoiceTypeUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetCurrentInvoiceTypeUseCase(invoiceRepository)
    }
    private val getCurrentInvoicePeriodUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetCurrentInvoicePeriodUseCase(invoiceRepository)
    }
    private val setInvoiceUtilsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        SetInvoiceUtilsPayUseCase(invoiceRepository)
    }
    private val getPrintedDocSettingsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetPrintedDocSettingsUseCase(invoiceRepository)
    }
    /**
     * Returns an InvoiceViewModel for any requested modelClass, through an unchecked cast.
     * Arguments are passed by position, so their order must match the constructor, with the
     * current period use case before the current type use case.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InvoiceViewModel(getInvoiceUseCase,getInvoiceTypesUseCase,getAccountUseCase,
        getInvoicePeriodUseCase,getInvoiceWithFilter,getCurrentInvoicePeriodUseCase,getCurrentInvoiceTypeUseCase,
            setInvoiceUtilsUseCase,getPrintedDocSettingsUseCase) as T
    }
}
