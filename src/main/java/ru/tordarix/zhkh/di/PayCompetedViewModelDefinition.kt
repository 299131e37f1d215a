/*
 * Gives Koin a factory that builds PayCompetedViewModel from three dependencies resolved from the
 * scope: the cards use case, authentication and preferences utilities.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase
import ru.tordarix.payment.viewmodel.PayCompetedViewModel
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.Authentication

internal object PayCompetedViewModelDefinition :
    Function2<Scope, ParametersHolder, PayCompetedViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PayCompetedViewModel {
        val gcuc = scope.get<GetCardsUseCase>()
        val utils = scope.get<PreferencesUtils>()
        val authentication = scope.get<Authentication>()
        // utils is resolved before authentication but passed after it, following the constructor's
        // positional order.
        return PayCompetedViewModel(
            gcuc,
            authentication,
            utils
        )
    }
}
