// Stand-in for the Mail.ru auth SDK (ru.mail:mailru-auth-sdk): it is not served by Maven Central.
// startLogin starts the SDK's login screen for a result, which nothing here answers (the screen and
// Mail.ru's servers are outside); the result handed back to the activity (RESULT_OK with the
// "access_token" and the signed-in account's "email", or a cancel) drives the callbacks
// (AuthorizationHelperImpl.viaMailRu). Only the members the app uses.
package ru.mail.auth.sdk.api.user;

/** The signed-in user's profile. */
public final class UserInfoResult {
    private final String mailID;

    public UserInfoResult(String mailID) {
        this.mailID = mailID;
    }

    public String getMailID() {
        return mailID;
    }
}
