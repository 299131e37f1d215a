/*
 * Builds RecipientPayViewModel for Koin from four dependencies resolved from the scope: the QR
 * data source, the QR-sending use case, authentication and preferences utilities.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.qr.SendQrCodeUseCase
import ru.tordarix.payment.fragments.recipient_pay.RecipientPayViewModel
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.Authentication

internal object RecipientPayViewModelDefinition :
    Function2<Scope, ParametersHolder, RecipientPayViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RecipientPayViewModel =
        RecipientPayViewModel(
            scope.get<QrDataSource>(),
            scope.get<SendQrCodeUseCase>(),
            scope.get<Authentication>(),
            scope.get<PreferencesUtils>()
        )
}
