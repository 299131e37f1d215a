/*
 * Returns the PayUtils object itself, so every resolution yields that same instance.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.payment.utils.PayUtils

object PayUtilsDefinition :
    Function2<Scope, ParametersHolder, PayUtils> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PayUtils {
        return PayUtils
    }
}
