/*
 * Adds factories for the two template-writing use cases to a Koin module it is handed. Each
 * request builds a fresh instance, with its one argument resolved at that moment.
 */
package ru.tordarix.zhkh.di

import org.koin.core.module.Module
import ru.tordarix.payment.domain.usecase.payment_templates.SavePaymentTemplateUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.UpdatePaymentTemplateUseCase

/**
 * Use cases that keep and update payment templates from the requisites payment; the repository
 * they share is bound in SettingsDataModule.
 */
internal object PaymentTemplatesDataModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory { SavePaymentTemplateUseCase(get()) }
        module.factory { UpdatePaymentTemplateUseCase(get()) }
    }
}
