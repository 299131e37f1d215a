/*
 * Returns whatever app limitation value the settings repository reports, without any processing.
 */
package ru.tordarix.zhkh.domain.usecase.settings

import ru.tordarix.zhkh.domain.repository.SettingsRepository

class GetLimitationAppUseCase(private val repository: SettingsRepository) {
    fun execute() = repository.getLimitationApp()
}
