/*
 * Koin definition that builds PayRequisitesRepositoryImpl for PayRequisitesRepository, with get()
 * finding its one constructor dependency by parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.repository.PayRequisitesRepository
import ru.tordarix.payment.repository.PayRequisitesRepositoryImpl

internal val PayRequisitesRepositoryDefinition : Definition<PayRequisitesRepository> = {
    PayRequisitesRepositoryImpl(get())
}
