// Stand-in for the VK Android SDK (com.vk:android-sdk-core): it is not served by Maven Central. It
// never signs anyone in: a login always ends in VKAuthenticationResult.Failed, the failure branch
// the app already handles (NewTutorialActivity). Only the members the app uses.
package com.vk.api.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;

import java.util.Collection;

public final class VK {

    private VK() {
    }

    /** Nothing to set up here. */
    public static void initialize(Context context) {
    }

    /**
     * Registers the login launcher on the activity (so, like any activity-result registration, it
     * must happen before the activity is started). Launching it opens nothing: the registry
     * delivers Failed to the callback on the main thread.
     */
    public static ActivityResultLauncher<Collection<VKScope>> login(
            ComponentActivity activity, ActivityResultCallback<VKAuthenticationResult> callback) {
        return activity.registerForActivityResult(new LoginContract(), callback);
    }

    private static final class LoginContract
            extends ActivityResultContract<Collection<VKScope>, VKAuthenticationResult> {

        private static VKAuthenticationResult failed() {
            return new VKAuthenticationResult.Failed(
                    new VKAuthException("VK sign-in is not available in this build"));
        }

        @Override
        public Intent createIntent(Context context, Collection<VKScope> scopes) {
            // Never started: getSynchronousResult always answers first.
            return new Intent("com.vk.api.sdk.action.LOGIN");
        }

        @Override
        public SynchronousResult<VKAuthenticationResult> getSynchronousResult(
                Context context, Collection<VKScope> scopes) {
            return new SynchronousResult<>(failed());
        }

        @Override
        public VKAuthenticationResult parseResult(int resultCode, Intent intent) {
            return failed();
        }
    }
}
