// Stand-in for the Yandex LoginSDK 3.x (com.yandex.android:authsdk): it is not served by Maven
// Central. It never signs anyone in: the login contract answers a failed Result, the branch the app
// already handles (NewTutorialActivity.handleResult). Only the members the app uses.
package com.yandex.authsdk;

/** Why a Yandex login failed. */
public class YandexAuthException extends Exception {
    public YandexAuthException(String message) {
        super(message);
    }
}
