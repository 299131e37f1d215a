/*
 * Koin definition that builds SetAutoPaymentUseCase, with get() resolving its single dependency by
 * parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.autopay.SetAutoPaymentUseCase

internal val SetAutoPaymentUseCaseDefinition: Definition<SetAutoPaymentUseCase> = {
    SetAutoPaymentUseCase(get())
}
