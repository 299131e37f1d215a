/*
 * Builds SettingsPayViewModel for Koin, giving it use cases to get and delete both cards and
 * auto-payments, plus authentication, all resolved from the scope.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.autopay.DeleteAutoPayUseCase
import ru.tordarix.payment.domain.usecase.autopay.DeleteCardUseCase
import ru.tordarix.payment.domain.usecase.autopay.GetAutoPaymentsUseCase
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase
import ru.tordarix.payment.viewmodel.SettingsPayViewModel
import ru.tordarix.zhkh.service.Authentication

internal object SettingsPayViewModelDefinition : Function2<Scope, ParametersHolder, SettingsPayViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SettingsPayViewModel =
        SettingsPayViewModel(
            scope.get<GetCardsUseCase>(),
            scope.get<GetAutoPaymentsUseCase>(),
            scope.get<DeleteCardUseCase>(),
            scope.get<DeleteAutoPayUseCase>(),
            scope.get<Authentication>()
        )
}
