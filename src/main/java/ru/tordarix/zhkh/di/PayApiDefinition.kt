/*
 * Hands Koin the PayApi held by ApiFactory instead of building a client here.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.PayApi

object PayApiDefinition :
    Function2<Scope, ParametersHolder, PayApi> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PayApi {
        // The property is read on each invocation, and the parameters play no part.
        return ApiFactory.payApi
    }
}
