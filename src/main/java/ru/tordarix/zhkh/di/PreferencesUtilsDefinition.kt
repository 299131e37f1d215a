/*
 * Provides PreferencesUtils to Koin through its getInstance accessor, using the Android context
 * that Koin holds.
 */
package ru.tordarix.zhkh.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.tordarix.zhkh.logic.PreferencesUtils

object PreferencesUtilsDefinition :
    Function2<Scope, ParametersHolder, PreferencesUtils> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PreferencesUtils {
        // androidContext() throws if no Android context was declared when Koin started.
        return PreferencesUtils.getInstance(scope.androidContext())
    }
}
