/*
 * Wraps Crashlytics custom keys, log lines, user id and exception recording in static calls that
 * do nothing in debug builds. Every method checks the same flag before touching
 * FirebaseCrashlytics.
 */
package ru.tordarix.zhkh.logic

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.tordarix.zhkh.BuildConfig

class CrashlyticsUtils {
    companion object {
        /**
         * Read once from BuildConfig.DEBUG when the companion loads; true turns every method below
         * into a no-op.
         */
        private var buildConfig = BuildConfig.DEBUG
        fun setString(key: String, value: String) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        fun setBool(key: String, value: Boolean) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        fun setDouble(key: String, value: Double) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        fun setFloat(key: String, value: Float) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        fun setInt(key: String, value: Int) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        /**
         * Prefixes the level and tag, e.g. level 6, tag "Net", message "timeout" logs "6/Net:
         * timeout".
         */
        fun log(level: Int, tag: String, message: String) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().log("$level/$tag: $message")
        }

        fun log(message: String) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().log(message)
        }

        fun setUserIdentifier(identifier: String) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().setUserId(identifier)
        }

        /**
         * Records a non-fatal report; the exception is not rethrown.
         */
        fun logException(e: Exception) {
            if (!buildConfig)
                FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
