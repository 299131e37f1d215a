/*
 * Registers the main page's repositories and use cases into a Koin module it is handed, and builds
 * the main page's view model by pulling every constructor argument from a scope. MainDataModule is
 * a function of a Module, and MainFragmentViewModelDefinition is a function of a Scope and
 * parameters, so each can be passed where Koin expects such a lambda. No binding builds anything
 * when it is registered. Each one resolves its own arguments with get() only when a consumer asks
 * for it, and builds a new instance on every request.
 */
package ru.tordarix.zhkh.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.payment.domain.usecase.contractor.GetPayHistoryFromDbUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceAccountSettingsUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetStatusInsuranceUseCase
import ru.tordarix.payment.repository.InsuranceRepositoryImpl
import ru.tordarix.zhkh.domain.repository.CarPassRepository
import ru.tordarix.zhkh.domain.repository.NewsRepository
import ru.tordarix.zhkh.domain.repository.TicketsRepository
import ru.tordarix.zhkh.domain.usecase.account.GetDemoAccountUseCase
import ru.tordarix.zhkh.domain.usecase.carpass.GetCarPassSettingsUseCase
import ru.tordarix.zhkh.domain.usecase.news.GetNewsUseCase
import ru.tordarix.zhkh.domain.usecase.tickets.GetTicketSettingsUseCase
import ru.tordarix.zhkh.logic.PayHistoryUpdate
import ru.tordarix.zhkh.repository.CarPassRepositoryImpl
import ru.tordarix.zhkh.repository.NewsRepositoryImpl
import ru.tordarix.zhkh.repository.TicketsRepositoryImpl
import ru.tordarix.zhkh.sections.fragment.main.MainFragmentViewModel

/**
 * Repositories and use cases of the main page that no other module declares. All are factories;
 * PayHistoryUpdate reads the current account when it is made.
 */
internal object MainDataModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // The type argument registers this under NewsRepository, so use cases that ask for the
        // interface get this implementation. Without it, Koin would key the binding by
        // NewsRepositoryImpl alone.
        module.factory<NewsRepository> { NewsRepositoryImpl(get(), get()) }
        module.factory<TicketsRepository> { TicketsRepositoryImpl(get()) }
        module.factory<CarPassRepository> { CarPassRepositoryImpl(get()) }
        module.factory<InsuranceRepository> { InsuranceRepositoryImpl(get()) }

        module.factory { GetDemoAccountUseCase(get()) }
        module.factory { GetNewsUseCase(get()) }
        module.factory { GetTicketSettingsUseCase(get()) }
        module.factory { GetCarPassSettingsUseCase(get()) }
        module.factory { GetInsuranceAccountSettingsUseCase(get()) }
        module.factory { GetStatusInsuranceUseCase(get()) }
        module.factory { GetPayHistoryFromDbUseCase(get()) }
        // androidContext() throws when the Koin application was started without an Android
        // context, so this factory fails in such a setup.
        module.factory { PayHistoryUpdate(androidContext()) }
    }
}

/**
 * Typed as Koin's Scope.(ParametersHolder) -> T definition, like the other view-model definitions.
 */
internal object MainFragmentViewModelDefinition :
    Function2<Scope, ParametersHolder, MainFragmentViewModel> {
    /**
     * Each scope.get() is resolved by the type of the constructor parameter at its position. All
     * fifteen types therefore need a binding in some loaded module, or creating the view model
     * fails at that argument.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        MainFragmentViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.androidContext().resources
        )
}
