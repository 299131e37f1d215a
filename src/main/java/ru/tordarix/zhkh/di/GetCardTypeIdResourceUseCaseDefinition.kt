/*
 * Koin definition that builds GetCardTypeIdResourceUseCase, with get() resolving its single
 * constructor dependency by parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase

internal val GetCardTypeIdResourceUseCaseDefinition: Definition<GetCardTypeIdResourceUseCase> = {
    GetCardTypeIdResourceUseCase(get())
}
