// Stand-in for the VK Android SDK (com.vk:android-sdk-core): it is not served by Maven Central. It
// never signs anyone in: a login always ends in VKAuthenticationResult.Failed, the failure branch
// the app already handles (NewTutorialActivity). Only the members the app uses.
package com.vk.api.sdk.auth;

/** Token of a signed-in VK user; this stand-in never produces one. */
public final class VKAccessToken {
    private final long userId;

    private VKAccessToken(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
