package ru.tordarix.zhkh.logic

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Helpers over the device lock screen and BiometricPrompt. Results reach the caller only through
 * AuthenticationResult.
 */
object BiometricUtils {


    // Метод, чтобы проверить, что на устройстве установлена блокировка экрана
    fun canAuthenticate(activity: Activity): Boolean {
        // This is also true for a PIN-only lock, so it does not prove that biometrics are
        // enrolled.
        val keyguardManager = activity.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // `keyguardManager.isKeyguardSecure` вернет true, если на устройстве установлен любой способ блокировки (PIN, パターン, пароль, биометрия)
        return keyguardManager.isKeyguardSecure
    }
    // Метод для запуска сканирования
    fun authenticate(
        fragmentActivity: FragmentActivity,
        title: String,
        checkAvailability: Boolean,
        callback: (result: AuthenticationResult) -> Unit
    ) {
        // Проверка, что аутентификация доступна (есть PIN, пароль или биометрия)
        if (checkAvailability) {
            // With checkAvailability false, this check is skipped and the prompt opens even on an
            // unsecured device.
            val keyguardManager = fragmentActivity.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (!keyguardManager.isKeyguardSecure) {
                // Если ни PIN, ни пароль не установлены, аутентификация невозможна
                callback(
                    AuthenticationResult.DeviceNotSecured(
                        "Пароль не установлен. Задайте пароль в настройках блокировки экрана устройства"
                    )
                )
                return
            }
        }

        // Создаем коллбэк для обработки результата
        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            // After an error the prompt is closed, so no further callbacks follow for this
            // authenticate call.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                callback(AuthenticationResult.Error(errorCode, errString))
            }

            // Called for a rejected attempt while the prompt stays open. It can fire several times
            // before Error or Success.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                callback(AuthenticationResult.Failure)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                callback(AuthenticationResult.Success)
            }
        }

        // Callbacks are delivered on the main thread through this executor.
        val biometricPrompt = BiometricPrompt(
            fragmentActivity,
            ContextCompat.getMainExecutor(fragmentActivity),
            authenticationCallback
        )

        // Создаем информацию для диалогового окна
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDeviceCredentialAllowed(true) // true - разрешить использовать пароль/PIN/パターン
            .build()

        // Запускаем аутентификацию
        biometricPrompt.authenticate(promptInfo)
    }

    // Результат аутентификации
    sealed class AuthenticationResult {
        object Success : AuthenticationResult()
        data class Error(val code: Int, val message: CharSequence) : AuthenticationResult()
        data class DeviceNotSecured(val message: CharSequence) : AuthenticationResult()
        object Failure : AuthenticationResult()
    }


}
