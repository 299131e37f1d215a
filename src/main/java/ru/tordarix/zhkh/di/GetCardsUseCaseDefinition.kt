/*
 * Koin definition that builds GetCardsUseCase, with get() resolving its one dependency by type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase

internal val GetCardsUseCaseDefinition: Definition<GetCardsUseCase> = {
    GetCardsUseCase(get())
}
