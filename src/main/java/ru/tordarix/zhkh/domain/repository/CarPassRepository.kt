/*
 * Looks up car-pass settings per account, with a nullable result.
 */
package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.data.CarpassSettings

interface CarPassRepository {
    fun getCarPassSettings(accountId: String): CarpassSettings?
}
