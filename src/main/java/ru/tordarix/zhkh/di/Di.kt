package ru.tordarix.zhkh.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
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
     * Declarations come from DataModule1, which gets this module as its receiver.
     */
    val dataModule = module { DataModule1(this) }

    /**
     * Kept apart from dataModule so each set of definitions can be loaded separately.
     * Each get() is resolved by type from definitions in other Koin modules; a missing definition
     * fails only at runtime, when that ViewModel is first requested.
     */
    val presentationModule = module {

        // Each instance is kept in the requesting owner's ViewModelStore, so it survives
        // configuration changes. Named arguments keep these calls valid if constructor parameters
        // are reordered.
        viewModel {
            // context = get() needs a Context in the Koin graph, usually supplied through
            // androidContext at startup.
            PayViewModel(
                context = get(),
                paymentInteractor = get(),
                accountInteractor = get(),
                calculationsInteractor = get(),
                cacheInteractor = get()
            )
        }
        viewModel {
            SettingsPayViewModel(
                context = get(),
                paymentInteractor = get(),
                autoPaymentInteractor = get(),
                cacheInteractor = get(),
                accountInteractor = get()
            )
        }
        viewModel {
            AutoPayActivityViewModel(
                autoPaymentInteractor = get(),
                accountInteractor = get()
            )
        }
        viewModel {
            PayCompetedViewModel(
                context = get()
            )
        }
        viewModel {
            PdfViewerViewModel(
                usersPdfInteractor = get()
            )
        }

        viewModel {
            RecipientPayViewModel(
                paymentInteractor = get(),
                context = get(),
                accountInteractor = get()
            )
        }

        viewModel {
            PayRequisitesViewModel(
                context = get(),
                paymentInteractor = get(),
                accountInteractor = get()
            )
        }
        viewModel {
            PayerViewModel(
                accountInteractor = get(),
                paymentInteractor = get()
            )
        }
        viewModel {
            PayRequisitesFragmentViewModel(
                context = get(),
                paymentInteractor = get(),
                accountInteractor = get()
            )
        }
    }
}
