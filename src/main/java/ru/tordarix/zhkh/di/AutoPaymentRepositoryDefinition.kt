/*
 * Builds an AutoPaymentRepositoryImpl for Koin and exposes it only as the AutoPaymentRepository
 * interface.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.domain.repository.AutoPaymentRepository
import ru.tordarix.payment.repository.AutoPaymentRepositoryImpl

object AutoPaymentRepositoryDefinition :
    Function2<Scope, ParametersHolder, AutoPaymentRepository> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AutoPaymentRepository {
        // The one constructor argument is resolved from this scope by its declared type, so that
        // type must be registered.
        return AutoPaymentRepositoryImpl(scope.get())
    }
}
