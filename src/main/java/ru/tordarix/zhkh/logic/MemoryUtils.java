/*
 * Lazily created singleton that wraps the system ActivityManager to read memory info.
 */
package ru.tordarix.zhkh.logic;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {
    private ActivityManager mActivityManager;
    private static volatile MemoryUtils mInstance;

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static MemoryUtils getInstance(Context ct) {
        if (mInstance == null) {
            synchronized (MemoryUtils.class) {
                if (mInstance == null) {
                    mInstance = new MemoryUtils(ct);
                }
            }
        }
        return mInstance;
    }

    public MemoryUtils(Context ct) {
        mActivityManager = ((ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE));
    }

    public ActivityManager.MemoryInfo getAvailableMemory() {
        // Null when the activity service was not obtained.
        if (mActivityManager == null) return null;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        return mi;
    }
}
