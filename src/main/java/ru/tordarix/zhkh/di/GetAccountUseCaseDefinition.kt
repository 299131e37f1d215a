/*
 * Koin definition that builds GetAccountUseCase, with get() resolving its one dependency by type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase

internal val GetAccountUseCaseDefinition: Definition<GetAccountUseCase> = {
    GetAccountUseCase(get())
}
