/*
 * Four biometric outcomes, each a data class carrying a message string for whoever handles it.
 */
package ru.tordarix.zhkh.fragments.settings

sealed class BiometricAction {
    data class Success(val message: String): BiometricAction()
    data class Failure(val message: String): BiometricAction()
    data class Error(val message: String): BiometricAction()
    data class DeviceNotSecured(val message: String): BiometricAction()
}
