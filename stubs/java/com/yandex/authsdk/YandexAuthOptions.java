// Stand-in for the Yandex LoginSDK 3.x (com.yandex.android:authsdk): it is not served by Maven
// Central. It never signs anyone in: the login contract answers a failed Result, the branch the app
// already handles (NewTutorialActivity.handleResult). Only the members the app uses.
package com.yandex.authsdk;

import android.content.Context;

/** SDK options; nothing is configured in this stand-in. */
public class YandexAuthOptions {
    public YandexAuthOptions(Context context) {
    }
}
