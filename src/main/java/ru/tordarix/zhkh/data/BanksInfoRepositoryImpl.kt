/*
 * Fetches the bank list from the SBP endpoint on a background IO coroutine and caches each bank's
 * app package name and scheme in the shared BanksInfoStorage object. saveBanksInfoFromSBP only
 * starts the fetch and returns at once. getBanksPackages and getSchemaMap return whatever the
 * storage holds when they are called, which is the empty initial values until a fetch finishes.
 * Network failures and unsuccessful responses yield empty results, and these overwrite anything
 * stored before.
 */
package ru.tordarix.zhkh.data

import android.util.Log
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import ru.tordarix.zhkh.logic.BanksInfoRepository
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.SBP
import ru.tordarix.zhkh.service.SBPData

const val SBP_BASE_URL = "https://qr.nspk.ru/"

class BanksInfoRepositoryImpl : BanksInfoRepository {

    private val banksPackageStorage = BanksInfoStorage
    override fun saveBanksInfoFromSBP() {
        // The two storage fields are assigned one after the other, so a reader in between can see
        // the new package list alongside the old scheme map.
        CoroutineScope(Dispatchers.IO).launch {
            val banksInfo = getInfoFromSBP()
            banksPackageStorage.packages = banksInfo.first
            banksPackageStorage.schemaMap = banksInfo.second
        }
    }

    override fun getBanksPackages(): List<String> {
        return banksPackageStorage.packages
    }

    override fun getSchemaMap(): Map<String, String> {
        return banksPackageStorage.schemaMap
    }

    private fun getInfoFromSBP(): Pair<List<String>, Map<String, String>> {
        try {
            // execute() blocks until the response arrives, so this must run off the main thread,
            // as the IO launch above ensures.
            val result = ApiFactory.sbpApi(SBP_BASE_URL).getSBPBankJSON().execute()
            return (if (result.isSuccessful) {
                getInfo(result)
            } else Pair(ArrayList(), mutableMapOf()))
        } catch (e: UnknownHostException) {
            e.message?.let { Log.i("SBP connect failure:", it) }
        } catch (ste: SocketTimeoutException) {
            ste.message?.let { Log.i("SBP timeout:", it) }
        } catch (e: Exception) {
            e.message?.let { Log.i("SBP load exception:", it) }
        }
        // Reached only after a caught exception, so a failed fetch also replaces stored data with
        // empty collections.
        return Pair(ArrayList(), mutableMapOf())
    }

    private fun getInfo(result: Response<SBP>): Pair<List<String>, Map<String, String>> {
        val packages = mutableListOf<String>()
        val schemes = mutableMapOf<String, String>()
        val responseBody = result.body()
        val body = responseBody?.dictionary
        val size = body?.size ?: 0
        if (size != 0) {
            for (i in 0 until size) {
                val package_name = body?.get(i)?.package_name
                val schema = body?.get(i)?.schema
                // Entries missing either field are skipped. A repeated package is listed twice but
                // the map keeps only the last scheme: (a,s1),(a,s3) gives packages [a,a] and map
                // {a:s3}.
                if (package_name != null && schema != null) {
                        packages.add(package_name)
                        schemes[package_name] = schema
                }

            }
        }
        return Pair(packages, schemes)
    }
}
