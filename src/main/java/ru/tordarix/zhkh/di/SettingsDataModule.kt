/*
 * Fills a Koin module it is handed with what the settings view models resolve: three repositories
 * bound by interface type, and the use cases built over them. Each use case takes one argument,
 * found by its declared type, so the matching repository binding in this or another loaded module
 * decides what it receives. Only PhoneNumberUtils is a single. It is referenced as a value, not
 * constructed, so that one instance is handed out every time.
 */
package ru.tordarix.zhkh.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import ru.tordarix.payment.domain.repository.PaymentTemplatesRepository
import ru.tordarix.payment.domain.usecase.payment_templates.DeletePaymentTemplateUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.GetPaymentTemplatesUseCase
import ru.tordarix.payment.repository.PaymentTemplatesRepositoryImpl
import ru.tordarix.zhkh.domain.repository.InvoiceRepository
import ru.tordarix.zhkh.domain.repository.SettingsRepository
import ru.tordarix.zhkh.domain.usecase.account.DeleteAccountUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetAllAccountsUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetOrganizationUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetSettingsSectionUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetLastInvoicesUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.EditPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.SavePersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.SendPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.settings.GetLimitationAppUseCase
import ru.tordarix.zhkh.domain.usecase.settings.GetPrintedInvoiceUseCase
import ru.tordarix.zhkh.domain.usecase.settings.SetPrintedInvoiceUseCase
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.SettingsUtils
import ru.tordarix.zhkh.repository.InvoiceRepositoryImpl
import ru.tordarix.zhkh.repository.SettingsRepositoryImpl

/**
 * Repositories and use cases of the settings screens (hub, profile, account numbers). All are
 * factories: SettingsUtils reads the current account when it is made, so each screen gets one for
 * the account current at that moment.
 */
internal object SettingsDataModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single { PhoneNumberUtils }
        module.factory<SettingsRepository> {
            // SettingsUtils is constructed here rather than fetched with get(), so it needs no
            // binding of its own. androidContext() must be available whenever this repository is
            // requested.
            SettingsRepositoryImpl(SettingsUtils(androidContext()), get(), get())
        }
        module.factory<InvoiceRepository> { InvoiceRepositoryImpl(get(), get()) }
        // Binding by the interface type means consumers in other modules reach this implementation
        // by asking for PaymentTemplatesRepository.
        module.factory<PaymentTemplatesRepository> { PaymentTemplatesRepositoryImpl(get()) }

        module.factory { SetPrintedInvoiceUseCase(get()) }
        module.factory { GetPrintedInvoiceUseCase(get()) }
        module.factory { GetLimitationAppUseCase(get()) }

        module.factory { EditPersonalInformationUseCase(get()) }
        module.factory { SavePersonalInformationUseCase(get()) }
        module.factory { SendPersonalInformationUseCase(get()) }

        // These account use cases each get a fresh instance and a fresh dependency on every
        // request, because every binding above is a factory.
        module.factory { GetAllAccountsUseCase(get()) }
        module.factory { DeleteAccountUseCase(get()) }
        module.factory { GetOrganizationUseCase(get()) }
        module.factory { GetSettingsSectionUseCase(get()) }
        module.factory { GetLastInvoicesUseCase(get()) }
        module.factory { GetPaymentTemplatesUseCase(get()) }
        module.factory { DeletePaymentTemplateUseCase(get()) }
    }
}
