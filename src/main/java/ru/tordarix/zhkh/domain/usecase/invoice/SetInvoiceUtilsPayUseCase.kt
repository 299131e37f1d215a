package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.zhkh.domain.repository.InvoiceRepository

/**
 * Обновляет признак оплаты, отображать или нет кнопку оплаты
 * 1 - показывать
 * 2 - не показывать
 */
class SetInvoiceUtilsPayUseCase(private val invoiceRepository: InvoiceRepository){
    /**
     * The mode is passed on unchecked; values other than 1 or 2 are not rejected.
     */
    fun execute(mode:Int) {
        invoiceRepository.setInvoiceUtils(mode)
    }
}
