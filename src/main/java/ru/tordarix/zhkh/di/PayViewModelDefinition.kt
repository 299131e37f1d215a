/*
 * Creates PayViewModel from the Android Application and the cards use case, both supplied through
 * the Koin scope.
 */
package ru.tordarix.zhkh.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase
import ru.tordarix.payment.viewmodel.PayViewModel

internal object PayViewModelDefinition : Function2<Scope, ParametersHolder, PayViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PayViewModel =
        PayViewModel(
            scope.androidApplication(),
            scope.get<GetCardsUseCase>()
        )
}
