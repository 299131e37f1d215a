// Stand-in for the Yandex LoginSDK 3.x (com.yandex.android:authsdk): it is not served by Maven
// Central. It never signs anyone in: the login contract answers a failed Result, the branch the app
// already handles (NewTutorialActivity.handleResult). Only the members the app uses.
package com.yandex.authsdk;

/** OAuth token of a signed-in Yandex user; this stand-in never produces one. */
public final class YandexAuthToken {
    private final String value;

    private YandexAuthToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
