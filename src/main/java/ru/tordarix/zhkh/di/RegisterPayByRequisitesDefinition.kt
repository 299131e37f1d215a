/*
 * Builds a RegisterPayByRequisites for Koin and pulls both of its constructor arguments from the
 * current scope.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.usecase.pay_requisites.RegisterPayByRequisites

object RegisterPayByRequisitesDefinition :
    Function2<Scope, ParametersHolder, RegisterPayByRequisites> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): RegisterPayByRequisites {
        // Each get() resolves the type of its constructor position, and both types must be
        // registered or creation fails.
        return RegisterPayByRequisites(scope.get(), scope.get())
    }
}
