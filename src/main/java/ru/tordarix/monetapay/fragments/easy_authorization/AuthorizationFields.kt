/*
 * Outcome of loading authorization fields: nothing found, a list of fields to show, or
 * StartLkForStrange.
 */
package ru.tordarix.monetapay.fragments.easy_authorization

import ru.tordarix.monetapay.data.AuthParams

sealed class AuthorizationFields {
    data object Empty : AuthorizationFields()
    class Fields(val visibleFields: List<AuthParams>) : AuthorizationFields()
    data object StartLkForStrange: AuthorizationFields()
}
