/*
 * Sends every log call to android.util.Log, after replacing a null tag with a fixed tag and a null
 * message with the text "null". Debug and info calls check the shared static flag first, so one
 * assignment silences them for the whole process; warning and error calls skip that check.
 */
package ru.tordarix.vdgb_baseobjects;

import android.util.Log;

/**
 * Thin wrapper over {@link Log} used by all vdgb libraries. Debug and info output can be switched
 * off at run time with {@link #sIsDebug}; warnings and errors are always written.
 * A null message is logged as "null" instead of making {@link Log} throw.
 */
public class VdgbLogger {
    /**
     * When false, {@link #d} and {@link #i} write nothing. Warnings and errors are not affected.
     */
    public static boolean sIsDebug = true;

    public static void d(String tag, String msg) {
        // The flag is read on every call, so a change applies from the next message on.
        if (sIsDebug)
            Log.d(safeTag(tag), safeMsg(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sIsDebug)
            Log.d(safeTag(tag), safeMsg(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (sIsDebug)
            Log.i(safeTag(tag), safeMsg(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sIsDebug)
            Log.i(safeTag(tag), safeMsg(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(safeTag(tag), safeMsg(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(safeTag(tag), safeMsg(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(safeTag(tag), safeMsg(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(safeTag(tag), safeMsg(msg), tr);
    }

    private static String safeTag(String tag) {
        // A null tag falls back to the class's own name, so every entry still carries a tag.
        return tag == null ? "VdgbLogger" : tag;
    }

    private static String safeMsg(String msg) {
        // Log.println_native rejects a null message with NullPointerException.
        return msg == null ? "null" : msg;
    }
}
