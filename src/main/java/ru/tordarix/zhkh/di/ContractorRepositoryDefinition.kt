/*
 * Koin definition that builds ContractorRepositoryImpl for ContractorRepository, with get()
 * finding its one constructor dependency by the expected parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.repository.ContractorRepository
import ru.tordarix.payment.repository.ContractorRepositoryImpl

internal val ContractorRepositoryDefinition : Definition<ContractorRepository> = {
    ContractorRepositoryImpl(get())
}
