/*
 * Turns the result of each social sign-in into a user identifier and hands it to FirstLoadTask.
 * Each via method extracts that identifier: a Google account name, a VK user id, an OK uid, a
 * Yandex token value or a Mail Ru mailID. Then doGoogleTask or doTask shows a progress dialog,
 * loads data on Dispatchers.IO and switches to Dispatchers.Main. There startFirstLoadTask
 * dismisses the dialog, reports any error and starts FirstLoadTask. Failures before loading show a
 * long toast instead of the dialog.
 */
package ru.tordarix.zhkh.logic.authorization

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.vk.api.sdk.auth.VKAccessToken
import com.yandex.authsdk.YandexAuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.mail.auth.sdk.MailRuCallback
import ru.mail.auth.sdk.api.token.OAuthTokensResult
import ru.mail.auth.sdk.api.user.UserInfoResult
import ru.ok.android.sdk.ContextOkListener
import ru.ok.android.sdk.Odnoklassniki
import ru.tordarix.vdgb_baseobjects.ErrorHandler
import ru.tordarix.vdgb_baseobjects.Response
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.vdgb_ui.views.ProgressDialogBuilder
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.logic.FirstLoadTask

private const val ERROR_LOGIN_FAILURE_VIA = "Не удалось авторизоваться с помощью "
private const val MAIL_RU = "Mail Ru"
private const val YANDEX = "Яндекса"
private const val ODNOKLASSNIKI = "Одноклассников"
private const val DATA_ERROR = "Ошибка данных."
private const val TAG = "TutorialActivity"

/**
 * The activity is the context for toasts, dialogs, string lookup and every FirstLoadTask call, and
 * its isDestroyed state is checked before the final UI step.
 */
class AuthorizationHelperImpl(private val activity :Activity) : AuthorizationHelper {

    override fun viaGoogle(isDestroyed: Boolean, data: Intent?, resultCode: Int) {
        // Returning here means no progress dialog is shown and FirstLoadTask is never started for
        // this attempt.
        if (resultCode != Activity.RESULT_OK) {
            // Если код возврата не равен значению RESULT_OK, то ввод учетной записи
            // Google не выполнен. Отображаем соответствующее сообщение.
            Toast.makeText(activity, R.string.error_need_account, Toast.LENGTH_LONG).show()
            return
        }
        // accountName is null when the result Intent is null or lacks the extra, and it is passed
        // on unchanged.
        val accountName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        doGoogleTask(isDestroyed, accountName)
    }

    override fun viaVK(isDestroyed: Boolean, token: VKAccessToken) {
        // The VK path identifies the user by the numeric user id turned into a string, not by the
        // token itself.
        val accessToken = token.userId.toString()
        doTask(isDestroyed, accessToken)
    }

    override fun viaOK(requestCode: Int, data: Intent?, resultCode: Int, ok: Odnoklassniki, isDestroyed: Boolean) {
        // The auth result is handled by the instance from Odnoklassniki.of, while the follow-up
        // profile request in logInOk uses the ok instance passed in.
        val odnoklassniki = Odnoklassniki.of(activity)
        odnoklassniki.onAuthActivityResult(
            requestCode,
            resultCode,
            data,
            ContextOkListener(activity, { _, _: JSONObject -> logInOk(ok, isDestroyed) }, { _, _: String? -> }, { _, error: String? ->
                showErrorToast("Не удалось авторизоваться с помощью Одноклассников")
                Log.e("TutorialActivity", error.toString())
            })
        )
    }

    override fun viaYandex(token: YandexAuthToken?, isDestroyed: Boolean) {
        // A null token means Yandex returned no result, so only an error toast is shown.
        if (token != null)
            doTask(isDestroyed, token.value)
        else
            showErrorToast("Не удалось авторизоваться с помощью Яндекса")
    }

    override fun viaMailRu(isDestroyed: Boolean, requestCode: Int, resultCode: Int, data: Intent?) {
        // Mail Ru sign-in takes two asynchronous steps: SDKResultCallback receives the OAuth
        // tokens, then UserInfoCallback receives the profile whose mailID becomes the user id.
        MailRuAuthSdk.getInstance().handleAuthResult(
            requestCode,
            resultCode,
            data,
            SDKResultCallback(isDestroyed)
        )
    }


    private fun logInOk(ok: Odnoklassniki, isDestroyed: Boolean) {
        ok.requestAsync(
            "users.getCurrentUser",
            listener = ContextOkListener(activity, onSuccess = { _, json: JSONObject -> doTask(isDestroyed, json.optString("uid")) }, onError = { _, error: String? ->
                showErrorToast("Не удалось авторизоваться с помощью Одноклассников")
                Log.e("TutorialActivity", "error: $error")
            })
        )
    }

    /**
     * The isDestroyed value captured when the result arrived is carried through both Mail Ru
     * callbacks to doTask.
     */
    inner class SDKResultCallback(private val isDestroyed: Boolean) : MailRuCallback<OAuthTokensResult, Int> {
        override fun onResult(result: OAuthTokensResult) {
            MailRuAuthSdk.getInstance().requestUserInfo(result, UserInfoCallback(isDestroyed))
        }

        override fun onError(error: Int) {
            showErrorToast("Не удалось авторизоваться с помощью Mail Ru")
        }
    }

    private inner class UserInfoCallback(private val isDestroyed: Boolean) : MailRuCallback<UserInfoResult, Int> {
        override fun onResult(result: UserInfoResult) {
            val userEmail = result.mailID
            doTask(isDestroyed, userEmail)
        }

        override fun onError(error: Int) {
            showErrorToast("Не удалось авторизоваться с помощью Mail Ru")
        }
    }


    private fun showErrorToast(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Google sign-in needs an account lookup before loading, unlike doTask, which goes straight to
     * loadData.
     */
    private fun doGoogleTask(isDestroyed: Boolean, accountName: String?) {
        val builder = ProgressDialogBuilder(activity)
        val title = activity.getString(R.string.authorization_progress)
        val progressDialog = builder.showDialog(title, false, activity)
        // Fresh scopes are created on each call and are not tied to the activity lifecycle, which
        // is why the Main block rechecks activity.isDestroyed.
        val coroutineIO = CoroutineScope(Dispatchers.IO)
        val coroutineUI = CoroutineScope(Dispatchers.Main)
        coroutineIO.launch {
            // If isDestroyed was already true, this response built with 0 is kept and no loading
            // happens, yet startFirstLoadTask still runs if the activity is alive by then.
            var response = Response.newInstance(0)
            if (!isDestroyed) {
                val account = FirstLoadTask.getAccount(activity, accountName)
                if (account == null) {
                    VdgbLogger.e(
                        "TutorialActivity",
                        "ERROR_AUTHORIZATION mAccountName = $accountName"
                    )
                    // With no matching account, loadData is skipped and an error response built
                    // with 12 is passed to startFirstLoadTask.
                    response = Response.newInstance(12)
                } else {
                    response = FirstLoadTask.loadData(activity, accountName, account, true)
                }
            }
            coroutineUI.launch {
                if (!activity.isDestroyed) startFirstLoadTask(response, progressDialog)
            }
        }
    }

    private fun doTask(isDestroyed: Boolean, userId: String) {
        val builder = ProgressDialogBuilder(activity)
        val title = activity.getString(R.string.authorization_progress)
        val progressDialog = builder.showDialog(title, false, activity)
        val coroutineIO = CoroutineScope(Dispatchers.IO)
        val coroutineUI = CoroutineScope(Dispatchers.Main)
        coroutineIO.launch {
            var response = Response.newInstance(0)
            if (!isDestroyed) {

                // Non-Google providers pass an empty account name, the provider's user id in the
                // third slot and false instead of the true used for Google.
                response = FirstLoadTask.loadData(activity, "", userId, false)
            }
            coroutineUI.launch {
                if (!activity.isDestroyed) startFirstLoadTask(response, progressDialog)
            }
        }
    }

    /**
     * An error response carrying code 0 is treated as nothing to report; any other error code
     * registers a generic data error and shows a toast.
     */
    private fun failureAuthorizationValidate(response: Response) {
        if (response.isError()) {
            if (response.getError() ==0 ) return
            // The generic error is added to the shared ErrorHandler before toastError is called
            // with the response.
            ErrorHandler.getInstance().addError(
                120,
                "Ошибка данных."
            )
            ErrorHandler.getInstance().toastError(activity, response)
        }
    }

    /**
     * The order is: dismiss the dialog, report the error, then start FirstLoadTask, which runs
     * even when the response is an error.
     */
    private fun startFirstLoadTask(response: Response, progressDialog: AlertDialog?) {
        if (progressDialog != null) {
            progressDialog.dismiss()
        }
        failureAuthorizationValidate(response)
        FirstLoadTask.start(activity)
    }

}
