// Stand-in for the chart library MPAndroidChart 3.1 (com.github.mikephil.charting): it is served
// by JitPack only, not by Maven Central. Written from the app's call sites; only the members the
// app uses.
package com.github.mikephil.charting.animation;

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
