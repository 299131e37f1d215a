/*
 * Koin definition that builds PersonalInformationRepositoryImpl from one type-resolved dependency
 * and androidContext(), so Koin must have been started with an Android context.
 */
package ru.tordarix.zhkh.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository
import ru.tordarix.zhkh.repository.PersonalInformationRepositoryImpl

internal val PersonalInformationRepositoryDefinition : Definition<PersonalInformationRepository> = {
    PersonalInformationRepositoryImpl(get(), androidContext())
}
