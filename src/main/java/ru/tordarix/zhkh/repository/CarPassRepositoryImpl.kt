/*
 * Reads the car pass settings of one account straight from the local database and passes the
 * nullable result back unchanged.
 */
package ru.tordarix.zhkh.repository

import ru.tordarix.zhkh.data.CarpassSettings
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.CarPassRepository

class CarPassRepositoryImpl(
    private val dbOperations: DBOperations
) : CarPassRepository {

    override fun getCarPassSettings(accountId: String): CarpassSettings? =
        dbOperations.getCarpassSetting(accountId)
}
