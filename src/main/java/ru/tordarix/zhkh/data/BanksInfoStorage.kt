package ru.tordarix.zhkh.data

/**
 * Holds the last SBP bank data in process memory. Both values start empty and are replaced whole.
 */
object BanksInfoStorage { //просто хранит данные в переменных
    var packages : List<String> = ArrayList()
    var schemaMap : Map<String,String> = emptyMap()
}
