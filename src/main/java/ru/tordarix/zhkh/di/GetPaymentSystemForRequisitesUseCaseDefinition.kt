/*
 * Builds a GetPaymentSystemForRequisitesUseCase for Koin and ignores any definition parameters
 * passed in.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.pay_requisites.GetPaymentSystemForRequisitesUseCase

object GetPaymentSystemForRequisitesUseCaseDefinition :
    Function2<Scope, ParametersHolder, GetPaymentSystemForRequisitesUseCase> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): GetPaymentSystemForRequisitesUseCase {
        // scope.get() infers the type it looks up from the constructor parameter, and resolution
        // fails if no definition of that type exists.
        return GetPaymentSystemForRequisitesUseCase(scope.get())
    }
}
