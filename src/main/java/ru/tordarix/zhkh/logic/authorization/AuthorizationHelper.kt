/*
 * Declares one entry point per sign-in provider. Each takes the raw result the provider returned
 * to the activity plus an isDestroyed flag, so an implementation can skip loading once the
 * activity is gone.
 */
package ru.tordarix.zhkh.logic.authorization

import android.content.Intent

import com.vk.api.sdk.auth.VKAccessToken
import com.yandex.authsdk.YandexAuthToken

import ru.ok.android.sdk.Odnoklassniki

interface AuthorizationHelper {
    fun viaVK(isDestroyed: Boolean, vkAccessToken: VKAccessToken)
    fun viaGoogle(isDestroyed: Boolean, data: Intent?, resultCode: Int)
    fun viaMailRu(isDestroyed: Boolean, requestCode: Int, resultCode: Int, data: Intent?)
    fun viaOK(requestCode: Int, data: Intent?, resultCode: Int, okAuthListener: Odnoklassniki, isDestroyed: Boolean)
    fun viaYandex(result: YandexAuthToken?, isDestroyed: Boolean)
}
