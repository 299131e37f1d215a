/*
 * Koin definition that builds LoadFileUseCase, resolving its one dependency through get().
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.LoadFileUseCase

internal val LoadFileUseCaseDefinition: Definition<LoadFileUseCase> = {
    LoadFileUseCase(get())
}
