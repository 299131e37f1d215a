package ru.tordarix.zhkh.domain.usecase.carpass

import ru.tordarix.zhkh.data.CarpassSettings
import ru.tordarix.zhkh.domain.repository.CarPassRepository

/**
 * Класс для получения настроек автопропусков для лицевого счёта
 */
class GetCarPassSettingsUseCase (private val repository: CarPassRepository) {

    /**
     * Passes accountId straight to the repository; this class adds no caching, mapping or error
     * handling.
     */
    fun execute(accountId: String): CarpassSettings? {
        return repository.getCarPassSettings(accountId)
    }
}
