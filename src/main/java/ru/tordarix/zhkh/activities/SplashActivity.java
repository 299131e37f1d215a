/*
 * Launch screen that sets up the server singleton, routes to exactly one first screen and then
 * finishes, so it does not stay in the back stack.
 */
package ru.tordarix.zhkh.activities;

import android.content.Intent;
import android.os.Bundle;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.Account;
import ru.tordarix.zhkh.logic.BiometricUtils;
import ru.tordarix.zhkh.logic.PreferencesUtils;
import ru.tordarix.zhkh.logic.ServerOperations;
import ru.tordarix.zhkh.logic.fcm.FcmServiceReceiver;

public class SplashActivity extends BaseActivity {

    @Override
    protected String getScreenName() {
        return "Стартовый экран_android";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the shared logger's debug flag before routing starts.
        VdgbLogger.sIsDebug = false;

        setContentView(R.layout.activity_splash);

        // The launch intent goes to the push receiver's tap handler before routing, so a tapped
        // notification is processed on start.
        FcmServiceReceiver.handleTap(getIntent(), this);

        //Настройка сервера
        ServerOperations.getInstance(getApplicationContext());
        // The context-taking getInstance on the line above runs first, before this no-argument
        // form is used.
        ServerOperations.getInstance().setServerURL(getApplicationContext());

        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance(getApplicationContext());

        Intent intent;

        // With no stored device id the app is treated as new: saved URLs are cleared and the
        // tutorial opens.
        if (preferencesUtils.getDeviceId() == null) {
            preferencesUtils.removeUrls();
            intent = new Intent(this, NewTutorialActivity.class);
            startActivity(intent);
        } else {
            // The authentication screen opens only when protection is on and the device can
            // authenticate biometrically. Otherwise a demo current account goes to the mode screen
            // and any other account to the main screen.
            if (PreferencesUtils.getInstance(getApplicationContext()).appProtectionEnabled()
                    && BiometricUtils.INSTANCE.canAuthenticate(this)) {

                intent = new Intent(this, AuthenticationActivity.class);
                startActivity(intent);
            } else {
                if (Account.isAnyDemo(
                        PreferencesUtils
                                .getInstance(getApplicationContext())
                                .getCurrentAccountId())) {

                    intent = new Intent(this, AppModeActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }

        finish();
    }
}
