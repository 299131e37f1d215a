/*
 * Closed set of five states, two carrying data (a Client or an account id) and three plain
 * singletons.
 */
package ru.tordarix.monetapay.fragments.login

import ru.tordarix.monetapay.data.Client

sealed class QrActionState {
    data class EasyAuth(val client: Client) : QrActionState()

    data object CodeAuth : QrActionState()

    data object StrangeLK : QrActionState()

    data object NotFound : QrActionState()

    data class Login(val accountId: String) : QrActionState()
}
