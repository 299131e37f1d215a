// Stand-in for the Mail.ru auth SDK (ru.mail:mailru-auth-sdk): it is not served by Maven Central.
// It never signs anyone in: a login comes back cancelled and the callbacks get onError, the
// failure path the app already handles (AuthorizationHelperImpl.viaMailRu). Only the members the
// app uses.
package ru.mail.auth.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
     * There is no login screen here: right after the current main-thread work, the activity gets
     * onActivityResult(LOGIN_REQUEST_CODE, RESULT_CANCELED, empty intent), as when a user backs out
     * of the real login screen.
     */
    public void startLogin(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot deliver the cancelled Mail.ru login", e);
            }
        });
    }

    /**
     * Handles the login result: true if it was this SDK's request. No token is ever issued, so
     * the callback always gets onError.
     */
    public boolean handleAuthResult(int requestCode, int resultCode, Intent data,
                                    MailRuCallback<OAuthTokensResult, Integer> callback) {
        if (requestCode != LOGIN_REQUEST_CODE) return false;
        if (callback != null) callback.onError(ERROR_CANCELLED);
        return true;
    }

    /** No user info without a login: the callback gets onError. */
    public void requestUserInfo(OAuthTokensResult tokens, MailRuCallback<UserInfoResult, Integer> callback) {
        if (callback != null) callback.onError(ERROR_CANCELLED);
    }
}
