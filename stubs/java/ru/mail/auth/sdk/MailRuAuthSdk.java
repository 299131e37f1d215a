// Stand-in for the Mail.ru auth SDK (ru.mail:mailru-auth-sdk): it is not served by Maven Central.
// startLogin starts the SDK's login screen for a result, which nothing here answers (the screen and
// Mail.ru's servers are outside); the result handed back to the activity (RESULT_OK with the
// "access_token" and the signed-in account's "email", or a cancel) drives the callbacks
// (AuthorizationHelperImpl.viaMailRu). Only the members the app uses.
package ru.mail.auth.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ru.mail.auth.sdk.api.token.OAuthTokensResult;
import ru.mail.auth.sdk.api.user.UserInfoResult;

public final class MailRuAuthSdk {
    /** Request code of the login result delivered to the activity. */
    private static final int LOGIN_REQUEST_CODE = 4000;
    /** Error code given to callbacks: the login was cancelled / is not available. */
    private static final int ERROR_CANCELLED = 1;

    private static final MailRuAuthSdk INSTANCE = new MailRuAuthSdk();

    private MailRuAuthSdk() {
    }

    /** Nothing to set up here. */
    public static void initialize(Context context) {
    }

    public static MailRuAuthSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK's login screen for a result (request LOGIN_REQUEST_CODE). Nothing here answers
     * it: the activity's onActivityResult gets what is handed back, as from the real screen.
     */
    public void startLogin(Activity activity) {
        activity.startActivityForResult(new Intent("ru.mail.auth.sdk.action.LOGIN"), LOGIN_REQUEST_CODE);
    }

    /**
     * Handles the login result: true if it was this SDK's request. RESULT_OK with an
     * "access_token" gives onResult, anything else (a cancel) onError.
     */
    public boolean handleAuthResult(int requestCode, int resultCode, Intent data,
                                    MailRuCallback<OAuthTokensResult, Integer> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) return false;
        String token = data == null ? null : data.getStringExtra("access_token");
        if (callback == null) return true;
        if (resultCode == Activity.RESULT_OK && token != null && !token.isEmpty()) {
            callback.onResult(new OAuthTokensResult(token, data.getStringExtra("email")));
        } else {
            callback.onError(ERROR_CANCELLED);
        }
        return true;
    }

    /** The token's account, as Mail.ru's user-info request answers it; onError without one. */
    public void requestUserInfo(OAuthTokensResult tokens, MailRuCallback<UserInfoResult, Integer> callback) {
        // Answers at once from the email kept with the tokens, while the Mail.ru SDK asks its
        // server for the account.
        if (callback == null) return;
        String email = tokens == null ? null : tokens.getEmail();
        if (email != null && !email.isEmpty()) callback.onResult(new UserInfoResult(email));
        else callback.onError(ERROR_CANCELLED);
    }
}
