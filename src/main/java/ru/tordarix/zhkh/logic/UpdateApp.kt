/*
 * Fetches update settings from the server on an IO coroutine, parses them into the shared
 * appSettings field, then switches to the main thread to offer an update dialog when the server
 * says one is needed. Accepting the dialog opens the Play Store link if the store app is installed
 * and enabled; otherwise a second dialog offers each server-sent source as a button. The dialog
 * methods read only appSettings, so they show nothing until a successful fetch has filled it. An
 * extension at the end picks the getPackageInfo overload by API level.
 */
package ru.tordarix.zhkh.logic

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.AppSettings
import ru.tordarix.zhkh.data.Sources
import ru.tordarix.zhkh.data.UrlRepository
import ru.tordarix.zhkh.views.ZhkhDialog

class UpdateApp(val context: Context) {

    /**
     * Stays null until getAppSettingsData succeeds; canUpdateApp treats null as no update needed.
     */
    private var appSettings: AppSettings? = null
    private val GOOGLE_PLAY_STORE_PACKAGE = "com.android.vending"
    private val TAG = "UpdateApp"

    fun updateApp() {
        try {
            // Only launches the coroutine, so this catch sees only launch failures; fetch and
            // parse errors are caught and logged inside getAppSettings.
            getAppSettings()
        } catch (e: Exception) {
            VdgbLogger.d(TAG, e.message)
        }

    }

    internal fun canUpdateApp() {
        if (appSettings?.needToUpdate == true) showUpdateDialog()
    }

    private fun showUpdateDialog() {
        val updateDialog = ZhkhDialog.Builder(context)
                .setMessage(String.format(context.getString(R.string.update_question_text), appSettings?.versionApp))
                .setPositiveButton(context.getString(R.string.update_question_install)) { _ ->
                    chooseUpdateMethod()
                }
                .setNegativeButton(context.getString(R.string.update_question_cancel)) { _ ->

                }
        updateDialog.show()
    }

    private fun chooseUpdateMethod() {
        // A disabled or uninstalled store app sends the user to the server's own source list
        // instead.
        if (checkMarketplaceStore()) {
            val urlRepository = UrlRepository()
            openLinkForUpdate(urlRepository.googlePlayStoreLink)
        } else {
            showUpdateServiceDialog()
        }
    }

    private fun showUpdateServiceDialog() {
        val chooseUpdateDialog = ZhkhDialog.Builder(context)
                .setMessage(context.getString(R.string.update_choose_service_text))
        var neutralVisible = true
        // Button slot depends on each source: default ones go positive, the first non-default goes
        // neutral, later ones go negative, e.g. [A default, B, C] gives A positive, B neutral, C
        // negative.
        appSettings?.sources!!.forEach { source ->
            when {
                source.default -> chooseUpdateDialog.setPositiveButton(source.name_source) {_ -> openLinkForUpdate(source.urlSource)}
                neutralVisible -> {
                    chooseUpdateDialog.setNeutralButton(source.name_source){ _ -> openLinkForUpdate(source.urlSource)}
                    neutralVisible = false
                }
                else -> chooseUpdateDialog.setNegativeButton(source.name_source) {_ -> openLinkForUpdate(source.urlSource)}
            }
        }
        chooseUpdateDialog.show()
    }

    fun checkMarketplaceStore(): Boolean {
        return try {
            val info: PackageInfo = context.packageManager.getPackageInfoCompat(
                    GOOGLE_PLAY_STORE_PACKAGE, 0)
            val appInfo = info.applicationInfo
            // Returns the enabled flag, so an installed but disabled store counts as unavailable.
            appInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openLinkForUpdate(link: String){
       val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Needed because context need not be an Activity, and Android requires a new task to start
        // an activity from a non-Activity context.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(browserIntent)
    }

    private fun getAppSettings() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                delay(1000)
                val appSettingsResult = ServerOperations.getInstance(context).appSettings
                // let runs only when the response is not an error, and dialogs must be shown on
                // the main thread.
                if (!appSettingsResult.isError) getAppSettingsData(JSONObject(appSettingsResult.message)).let {
                    withContext(Dispatchers.Main) { canUpdateApp() }
                }
                else VdgbLogger.d(TAG, appSettingsResult.message)
            } catch (e: Exception) {
                VdgbLogger.d(TAG, e.message)
            }
        }
    }

    @Throws(JSONException::class)
    private fun getAppSettingsData(data: JSONObject) {
        val settingObject = data.optJSONObject("update_app_settings")
        val version = settingObject?.optString("version_number")
        val needToUpdate = settingObject?.optBoolean("need_to_update", false)
        val releaseNote = settingObject?.optString("release_note")
        val sources = settingObject?.optJSONArray("sources")

        val sourcesArray = ArrayList<Sources>()
        sources?.let {
            // Each array entry becomes one Sources; missing keys fall back to optBoolean's false
            // and optString's empty string.
            for (i in 0 until it.length()) {
                val objectJSON = sources.getJSONObject(i)
                val default = objectJSON.optBoolean("is_default")
                val urlSource = objectJSON.optString("url_source")
                val nameSource = objectJSON.optString("name_source")
                sourcesArray.add(Sources(default, urlSource, nameSource))
            }
        }
        appSettings = AppSettings(needToUpdate!!, releaseNote!!, sourcesArray, version!!)
    }
}

/**
 * API 33 added the PackageInfoFlags overload and deprecated the Int one, so older devices still
 * call the Int form.
 */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        else
            @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
