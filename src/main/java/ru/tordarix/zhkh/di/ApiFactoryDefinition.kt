/*
 * Koin definition that returns the ApiFactory object itself, without calling a constructor.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.zhkh.service.ApiFactory

internal val ApiFactoryDefinition: Definition<ApiFactory> = {
    ApiFactory
}
