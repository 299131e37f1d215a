package ru.tordarix.zhkh.data

import android.os.Parcelable

/**
 * Определяет тип возвращаемого значения сервера
 */
abstract class ContractorItems: Parcelable
