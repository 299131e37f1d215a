// Stand-in for the Yandex LoginSDK 3.x (com.yandex.android:authsdk): it is not served by Maven
// Central. It never signs anyone in: the login contract answers a failed Result, the branch the app
// already handles (NewTutorialActivity.handleResult). Only the members the app uses.
// Kotlin because the contract's output is kotlin.Result, which Java code cannot construct.
package com.yandex.authsdk

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class YandexAuthSdk private constructor() {

    /**
     * Login contract for registerForActivityResult. Launching opens nothing: the registry delivers
     * Result.failure(YandexAuthException) on the main thread.
     */
    val contract: ActivityResultContract<YandexAuthLoginOptions, Result<YandexAuthToken>> = LoginContract()

    companion object {
        @JvmStatic
        fun create(options: YandexAuthOptions): YandexAuthSdk = YandexAuthSdk()
    }

    private class LoginContract : ActivityResultContract<YandexAuthLoginOptions, Result<YandexAuthToken>>() {
        private fun failed(): Result<YandexAuthToken> =
            Result.failure(YandexAuthException("Yandex sign-in is not available in this build"))

        // Never started: getSynchronousResult always answers first.
        override fun createIntent(context: Context, input: YandexAuthLoginOptions): Intent =
            Intent("com.yandex.authsdk.action.LOGIN")

        override fun getSynchronousResult(
            context: Context,
            input: YandexAuthLoginOptions
        ): SynchronousResult<Result<YandexAuthToken>> = SynchronousResult(failed())

        override fun parseResult(resultCode: Int, intent: Intent?): Result<YandexAuthToken> = failed()
    }
}
