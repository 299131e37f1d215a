/*
 * Koin definition that builds SendQrCodeUseCase, with get() resolving its one dependency by type.
 */
package ru.tordarix.zhkh.di

import org.koin.core.definition.Definition
import ru.tordarix.payment.domain.usecase.qr.SendQrCodeUseCase

internal val SendQrCodeUseCaseDefinition: Definition<SendQrCodeUseCase> = {
    SendQrCodeUseCase(get())
}
