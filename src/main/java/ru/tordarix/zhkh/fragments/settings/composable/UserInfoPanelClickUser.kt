/*
 * Singleton no-argument callback whose invocation just prints "click user" to standard output.
 */
package ru.tordarix.zhkh.fragments.settings.composable

internal object UserInfoPanelClickUser : () -> Unit {
    override fun invoke() {
        println("click user")
    }
}
