// Stand-in for the VK Android SDK (com.vk:android-sdk-core): it is not served by Maven Central. It
// never signs anyone in: a login always ends in VKAuthenticationResult.Failed, the failure branch
// the app already handles (NewTutorialActivity). Only the members the app uses.
package com.vk.api.sdk.auth;

/** Access rights asked for at login. */
public enum VKScope {
    WALL,
    PHOTOS
}
