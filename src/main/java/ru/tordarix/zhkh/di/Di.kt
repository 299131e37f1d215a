package ru.tordarix.zhkh.di

import org.koin.androidx.viewmodel.dsl.viewModel
import android.content.Context
import org.koin.dsl.module
import ru.tordarix.payment.domain.usecase.authorization.AddAccountUseCase
import ru.tordarix.payment.repository.AuthorizationRepositoryImpl
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesViewModel
import ru.tordarix.payment.fragments.pay_requisites.PayRequisitesFragmentViewModel
import ru.tordarix.payment.fragments.payer.PayerViewModel
import ru.tordarix.payment.fragments.recipient_pay.RecipientPayViewModel
import ru.tordarix.payment.viewmodel.AutoPayActivityViewModel
import ru.tordarix.payment.viewmodel.PayCompetedViewModel
import ru.tordarix.payment.viewmodel.PayViewModel
import ru.tordarix.payment.viewmodel.SettingsPayViewModel
import ru.tordarix.zhkh.activities.pdf_viewer.PdfViewerViewModel

object Di {

    /**
     * Declarations come from CommonDataModule and the section modules, each of which gets this
     * module as its receiver.
     */
    val dataModule = module {
        CommonDataModule(this)
        SettingsDataModule(this)
        MainDataModule(this)
        LoginDataModule(this)
        PaymentTemplatesDataModule(this)
    }

    /**
     * Kept apart from dataModule so each set of definitions can be loaded separately.
     * Each get() is resolved by type from definitions in other Koin modules; a missing definition
     * fails only at runtime, when that ViewModel is first requested.
     */
    val presentationModule = module {

        // Each instance is kept in the requesting owner's ViewModelStore, so it survives
        // configuration changes. Each *Definition builds its view model from the scope.
        viewModel { PayViewModelDefinition(this, it) }
        viewModel { SettingsPayViewModelDefinition(this, it) }
        viewModel { AutoPayActivityViewModelDefinition(this, it) }
        viewModel { PayCompetedViewModelDefinition(this, it) }
        viewModel { PdfViewerViewModelDefinition(this, it) }
        viewModel { RecipientPayViewModelDefinition(this, it) }
        viewModel { PayRequisitesViewModelDefinition(this, it) }
        viewModel { PayerViewModelDefinition(this, it) }
        viewModel { PayRequisitesFragmentViewModelDefinition(this, it) }
        viewModel { SettingsFragmentViewModelDefinition(this, it) }
        viewModel { ControlPersonalNumberViewModelDefinition(this, it) }
        viewModel { EditUserProfileViewModelDefinition(this, it) }
        viewModel { UserProfileViewModelDefinition(this, it) }
        viewModel { MainFragmentViewModelDefinition(this, it) }
    }

    /**
     * Adds an account by its access code and logs into it, through the app's own transport.
     */
    fun getAddAccountUseCase(context: Context): AddAccountUseCase =
        AddAccountUseCase(AuthorizationRepositoryImpl(ServerOperations.getInstance(context)), context)
}
