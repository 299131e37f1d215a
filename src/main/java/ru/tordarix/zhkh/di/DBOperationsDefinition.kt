/*
 * Koin definition that builds DBOperations from androidContext(), which works only if Koin was
 * started with an Android context.
 */
package ru.tordarix.zhkh.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import ru.tordarix.zhkh.db.DBOperations

internal val DBOperationsDefinition: Definition<DBOperations> = {
    DBOperations(androidContext())
}
