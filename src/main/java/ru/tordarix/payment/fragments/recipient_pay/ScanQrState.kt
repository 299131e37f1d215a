package ru.tordarix.payment.fragments.recipient_pay

import com.journeyapps.barcodescanner.ScanOptions

/**
 * Состояние QR-сканера
 */
sealed class ScanQrState {

    /**
     * Сброс состояния
     */
    data class Cancel(val message: String) : ScanQrState()

    /**
     * Запуск нового полуения состояния
     */
    data class Start(val options: ScanOptions) : ScanQrState()

}
