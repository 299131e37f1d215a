/*
 * Returns the QrDataSource object itself, so each resolution yields that one instance whatever
 * parameters are given.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.utils.QrDataSource

object QrDataSourceDefinition :
    Function2<Scope, ParametersHolder, QrDataSource> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): QrDataSource {
        return QrDataSource
    }
}
