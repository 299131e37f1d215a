/*
 * Koin definition that builds GetAutoPaymentsUseCase, with get() resolving its single dependency
 * by parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.autopay.GetAutoPaymentsUseCase

internal val GetAutoPaymentsUseCaseDefinition: Definition<GetAutoPaymentsUseCase> = {
    GetAutoPaymentsUseCase(get())
}
