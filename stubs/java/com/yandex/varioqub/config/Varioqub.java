// Stand-in for the Yandex Varioqub remote-config SDK (com.yandex.varioqub:config): it is not served by
// Maven Central. No remote config is fetched here, so every lookup answers the default it is given.
// Only the lookups the app makes (MainFragmentViewModel, GetStatusInsuranceUseCase).
package com.yandex.varioqub.config;

public final class Varioqub {

    private Varioqub() {
    }

    public static long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
