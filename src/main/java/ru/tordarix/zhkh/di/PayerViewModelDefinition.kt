/*
 * A Koin definition that builds PayerViewModel from a QR data source and preferences utilities,
 * both resolved from the same scope.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.fragments.payer.PayerViewModel
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.logic.PreferencesUtils

internal object PayerViewModelDefinition :
    Function2<Scope, ParametersHolder, PayerViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PayerViewModel =
        PayerViewModel(
            scope.get<QrDataSource>(),
            scope.get<PreferencesUtils>()
        )
}
