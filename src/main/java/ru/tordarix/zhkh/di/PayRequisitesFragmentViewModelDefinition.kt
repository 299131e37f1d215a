/*
 * Creates PayRequisitesFragmentViewModel for Koin, resolving its five dependencies inline from the
 * scope each time the definition is invoked.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.pay_requisites.GetPaymentSystemForRequisitesUseCase
import ru.tordarix.payment.domain.usecase.pay_requisites.RegisterPayByRequisites
import ru.tordarix.payment.fragments.pay_requisites.PayRequisitesFragmentViewModel
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.Authentication

internal object PayRequisitesFragmentViewModelDefinition :
    Function2<Scope, ParametersHolder, PayRequisitesFragmentViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PayRequisitesFragmentViewModel =
        PayRequisitesFragmentViewModel(
            scope.get<QrDataSource>(),
            scope.get<GetPaymentSystemForRequisitesUseCase>(),
            scope.get<Authentication>(),
            scope.get<RegisterPayByRequisites>(),
            scope.get<PreferencesUtils>()
        )
}
