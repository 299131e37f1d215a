/*
 * Builds PayRequisitesViewModel for Koin with the one dependency it needs, a QrDataSource taken
 * from the scope each time the definition runs.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesViewModel
import ru.tordarix.payment.utils.QrDataSource

internal object PayRequisitesViewModelDefinition :
    Function2<Scope, ParametersHolder, PayRequisitesViewModel> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PayRequisitesViewModel =
        PayRequisitesViewModel(
            scope.get<QrDataSource>()
        )
}
