/*
 * Wraps Thread.sleep so callers need not handle InterruptedException: an interrupt ends the sleep
 * early and is logged as a warning, under this class's tag or under the tag the caller passes.
 */
package ru.tordarix.vdgb_async_activity;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class ThreadUtils {
    private static String TAG = ThreadUtils.class.getSimpleName();

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }
    }

    /**
     * nanos must lie in 0 to 999999, as Thread.sleep requires; otherwise its
     * IllegalArgumentException is not caught here.
     */
    public static void sleep(int millis, int nanos) {
        try {
            Thread.sleep(millis, nanos);
        } catch (InterruptedException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }
    }

    public static void sleep(int millis, String tag) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            VdgbLogger.w(tag, "error: " + e.toString(), e);
        }
    }

    public static void sleep(int millis, int nanos, String tag) {
        try {
            Thread.sleep(millis, nanos);
        } catch (InterruptedException e) {
            VdgbLogger.w(tag, "error: " + e.toString(), e);
        }
    }
}
