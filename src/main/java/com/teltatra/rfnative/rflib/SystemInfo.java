/*
 * Device queries. The static initializer takes the ActivityManager from MainActivity.instance when
 * the class is first used, so the activity must exist by then. getDeviceInfo returns the UUID from
 * DeviceUuidFactory.
 */
package com.teltatra.rfnative.rflib;

import android.app.ActivityManager;
import android.content.Context;

import com.teltatra.rfnative.MainActivity;

public class SystemInfo {
    static ActivityManager activityManager;
    static ActivityManager.MemoryInfo memoryInfo;

    static {
        activityManager = (ActivityManager)MainActivity.instance.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
    }

    /**
     * Reports false.
     */
    public static Boolean isSupported() {
        return false;
    }

    /**
     * Throws an unchecked RuntimeException, so callers need no throws clause.
     */
    public static void throwError(String message) {
        throw new RuntimeException(message);
    }

    public static String getDeviceInfo() {
        DeviceUuidFactory factory = new DeviceUuidFactory(MainActivity.instance);
        return factory.getUuid();
    }
}
