/*
 * Koin definition that builds DeleteCardUseCase, with get() resolving its one dependency by type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.autopay.DeleteCardUseCase

internal val DeleteCardUseCaseDefinition: Definition<DeleteCardUseCase> = {
    DeleteCardUseCase(get())
}
