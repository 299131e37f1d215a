// Stand-in for the VK Android SDK (com.vk:android-sdk-core): it is not served by Maven Central. It
// never signs anyone in: a login always ends in VKAuthenticationResult.Failed, the failure branch
// the app already handles (NewTutorialActivity). Only the members the app uses.
package com.vk.api.sdk.auth;

import com.vk.api.sdk.exceptions.VKAuthException;

/** Outcome of a VK login: Success with a token or Failed with the reason. */
public abstract class VKAuthenticationResult {

    private VKAuthenticationResult() {
    }

    public static final class Success extends VKAuthenticationResult {
        private final VKAccessToken token;

        private Success(VKAccessToken token) {
            this.token = token;
        }

        public VKAccessToken getToken() {
            return token;
        }
    }

    public static final class Failed extends VKAuthenticationResult {
        private final VKAuthException exception;

        public Failed(VKAuthException exception) {
            this.exception = exception;
        }

        public VKAuthException getException() {
            return exception;
        }
    }
}
