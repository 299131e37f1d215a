/*
 * Koin definition that builds AccountRepositoryImpl as the AccountRepository, with get() resolving
 * its one constructor argument by type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.zhkh.domain.repository.AccountRepository
import ru.tordarix.zhkh.repository.AccountRepositoryImpl

internal val AccountRepositoryDefinition : Definition<AccountRepository> = {
    AccountRepositoryImpl(get())
}
