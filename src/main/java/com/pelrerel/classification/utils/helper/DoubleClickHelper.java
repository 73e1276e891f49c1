/*
 * Detects a second call within 1.5 seconds of the one before, using static state shared by all
 * callers.
 */
package com.pelrerel.classification.utils.helper;

import android.os.SystemClock;

/**
 * 双击判断
 */
public final class DoubleClickHelper {

    private static final long INTERVAL = 1500;

    private static long sLastClickTime;

    private DoubleClickHelper() {}

    /** 这次调用与上一次调用相隔不到 1.5 秒时返回 true */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime < INTERVAL;
        // A hit resets the time to 0, so calls at 1000, 2000 and 2200 ms return false, true,
        // false.
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
