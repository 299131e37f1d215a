/*
 * Gives Koin a new MethodsForWorkWithDate each time it is invoked; the scope and parameters go
 * unused.
 */
package ru.tordarix.zhkh.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate

object MethodsForWorkWithDateDefinition :
    Function2<Scope, ParametersHolder, MethodsForWorkWithDate> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): MethodsForWorkWithDate {
        // The constructor takes no arguments, so this definition pulls nothing from the scope.
        return MethodsForWorkWithDate()
    }
}
