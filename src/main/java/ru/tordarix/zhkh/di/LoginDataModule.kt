/*
 * Adds the login screens' dependencies to a Koin module with the DSL: an AuthorizationRepository,
 * two use cases and two view models, all resolving their constructor arguments by type from the
 * container.
 */
package ru.tordarix.zhkh.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import ru.tordarix.monetapay.fragments.easy_authorization.EasyAuthorizationViewModel
import ru.tordarix.monetapay.fragments.login.LoginGroupViewModel
import ru.tordarix.payment.domain.repository.AuthorizationRepository
import ru.tordarix.payment.repository.AuthorizationRepositoryImpl
import ru.tordarix.zhkh.domain.usecase.authorization.GetCompanySettingsUseCase
import ru.tordarix.zhkh.domain.usecase.authorization.GetIdMemberUseCase
import ru.tordarix.zhkh.logic.ServerOperations

/**
 * The login screens opened from inside the app (LoginActivity): the choice of sign-in way and the
 * sign-in by the company's fields. Authorization goes through the app's own transport.
 */
internal object LoginDataModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // The type argument indexes the implementation under AuthorizationRepository, so a get()
        // typed to the interface finds it; a new instance is built per request.
        module.factory<AuthorizationRepository> {
            AuthorizationRepositoryImpl(ServerOperations.getInstance(androidContext()))
        }
        module.factory { GetCompanySettingsUseCase(get()) }
        module.factory { GetIdMemberUseCase(get()) }

        // viewModel definitions keep one instance per ViewModelStore owner. The get() calls
        // resolve the constructor's parameters by type, so each must have a definition somewhere
        // in the container.
        module.viewModel { LoginGroupViewModel(get(), get(), get(), get()) }
        module.viewModel { EasyAuthorizationViewModel(get(), get(), get()) }
    }
}
