/*
 * Koin definition that builds GetPersonalInformationUseCase, with get() resolving its single
 * constructor dependency by the expected parameter type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase

internal val GetPersonalInformationUseCaseDefinition: Definition<GetPersonalInformationUseCase> = {
    GetPersonalInformationUseCase(get())
}
