/*
 * Builds the calculations screen's view model by wiring one database helper into two repositories
 * and seven use cases. Each repository and use case is created lazily on first access. The
 * calculations repository instance is shared by five use cases. The account use case gets its own
 * repository over the same database helper. The line chart use case needs no repository. These
 * lazies use NONE mode, so they are unsynchronized and assume access from a single thread.
 */
package ru.tordarix.zhkh.sections.fragment.calculations

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetCalculationsTypeSelectorUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetCalculationsUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetCalculationsWithFiltersUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetLineChartUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetMonthSelectorUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetYearsSelectorUseCase
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.repository.AccountRepositoryImpl
import ru.tordarix.zhkh.repository.CalculationsRepositoryImpl

class CalculationsViewModelFactory(context: Context) : ViewModelProvider.Factory  {
    /**
     * Created eagerly when the factory is built, unlike everything below, and shared by both
     * repositories.
     */
    private val db = DBOperations(context)
    private val calculationsRepository by lazy(LazyThreadSafetyMode.NONE) {
        // The date helper is only made when the repository is first needed.
        val date = MethodsForWorkWithDate()
        CalculationsRepositoryImpl(db, date )
    }

    private val accountRepository by lazy(LazyThreadSafetyMode.NONE) {
        AccountRepositoryImpl(db)
    }

    private val calculationsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetCalculationsUseCase(calculationsRepository)
    }

    private val calculationsTypeSelectorUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetCalculationsTypeSelectorUseCase(calculationsRepository)
    }

    private val calMonthSelectorUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetMonthSelectorUseCase(calculationsRepository)
    }

    private val yearsSelectorUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetYearsSelectorUseCase(calculationsRepository)
    }

    private val calculationsWithFiltersUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetCalculationsWithFiltersUseCase(calculationsRepository)
    }

    private val accountUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetAccountUseCase(accountRepository)
    }
    private val lineChartUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetLineChartUseCase()
    }


    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CalculationsViewModel(calculationsUseCase
        ,calculationsTypeSelectorUseCase, calculationsWithFiltersUseCase,
        calMonthSelectorUseCase, yearsSelectorUseCase, accountUseCase, lineChartUseCase) as T
    }
}
