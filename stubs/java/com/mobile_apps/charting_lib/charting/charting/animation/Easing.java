// Stand-in for the chart library com.mobile_apps.charting_lib (an MPAndroidChart 3.1-shaped
// API in its own package): it is not served by Maven Central. Written from the app's call sites;
// only the members the app uses.
package com.mobile_apps.charting_lib.charting.charting.animation;

/** Easing curves for chart animations. */
public final class Easing {
    private Easing() {}

    /** Maps animation progress 0..1 to eased progress 0..1. */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseOutQuart = input -> {
        float u = 1f - input;
        return 1f - u * u * u * u;
    };
}
