/*
 * Koin definition that builds GetPaymentReceiverUseCase, with get() resolving its single
 * constructor dependency by parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.contractor.GetPaymentReceiverUseCase

internal val GetPaymentReceiverUseCaseDefinition: Definition<GetPaymentReceiverUseCase> = {
    GetPaymentReceiverUseCase(get())
}
