// Stand-in for the Mail.ru auth SDK (ru.mail:mailru-auth-sdk): it is not served by Maven Central.
// It never signs anyone in: a login comes back cancelled and the callbacks get onError, the
// failure path the app already handles (AuthorizationHelperImpl.viaMailRu). Only the members the
// app uses.
package ru.mail.auth.sdk;

/** Result callback of the SDK's requests: onResult with the result, or onError with an error code. */
public interface MailRuCallback<R, E> {
    void onResult(R result);

    void onError(E error);
}
