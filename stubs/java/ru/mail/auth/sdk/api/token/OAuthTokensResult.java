// Stand-in for the Mail.ru auth SDK (ru.mail:mailru-auth-sdk): it is not served by Maven Central.
// startLogin starts the SDK's login screen for a result, which nothing here answers (the screen and
// Mail.ru's servers are outside); the result handed back to the activity (RESULT_OK with the
// "access_token" and the signed-in account's "email", or a cancel) drives the callbacks
// (AuthorizationHelperImpl.viaMailRu). Only the members the app uses.
package ru.mail.auth.sdk.api.token;

/** Tokens of a successful login, with the account they were issued to. */
public final class OAuthTokensResult {
    private final String accessToken;
    private final String email;

    public OAuthTokensResult(String accessToken, String email) {
        this.accessToken = accessToken;
        this.email = email;
    }

    /** The signed-in account (what Mail.ru's user-info request answers for this token). */
    public String getEmail() {
        return email;
    }
}
