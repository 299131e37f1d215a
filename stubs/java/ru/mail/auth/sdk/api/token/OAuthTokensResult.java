// Stand-in for the Mail.ru auth SDK (ru.mail:mailru-auth-sdk): it is not served by Maven Central.
// It never signs anyone in: a login comes back cancelled and the callbacks get onError, the
// failure path the app already handles (AuthorizationHelperImpl.viaMailRu). Only the members the
// app uses.
package ru.mail.auth.sdk.api.token;

/** Tokens of a successful login; this stand-in never produces one. */
public final class OAuthTokensResult {
    private OAuthTokensResult() {
    }
}
