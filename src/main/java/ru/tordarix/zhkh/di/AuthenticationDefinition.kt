/*
 * Supplies the Authentication object itself to Koin and ignores the scope and parameters it
 * receives.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.zhkh.service.Authentication

/**
 * Function2<Scope, ParametersHolder, T> has the shape of Koin's Scope.(ParametersHolder) -> T
 * definition, so this object can stand in for a definition lambda.
 */
object AuthenticationDefinition :
    Function2<Scope, ParametersHolder, Authentication> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): Authentication {
        return Authentication
    }
}
