/*
 * Contract to save SBP bank data and read its schemas and packages.
 */
package ru.tordarix.zhkh.logic

interface BanksInfoRepository {

    fun saveBanksInfoFromSBP()

    fun getSchemaMap(): Map<String, String>

    fun getBanksPackages(): List<String?>

}
