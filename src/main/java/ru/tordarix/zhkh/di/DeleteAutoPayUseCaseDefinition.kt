/*
 * Koin definition that builds DeleteAutoPayUseCase, with get() resolving its single dependency by
 * parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.autopay.DeleteAutoPayUseCase

internal val DeleteAutoPayUseCaseDefinition: Definition<DeleteAutoPayUseCase> = {
    DeleteAutoPayUseCase(get())
}
