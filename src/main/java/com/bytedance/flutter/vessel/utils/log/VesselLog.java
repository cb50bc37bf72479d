/*
 * Wraps android.util.Log behind one switch. Info lines check the switch on every call; errors
 * ignore it.
 */
package com.bytedance.flutter.vessel.utils.log;

import android.util.Log;

/**
 * The container's log. Info lines are written only while logging is open (debug builds open it);
 * errors always are.
 */
public class VesselLog {
    /**
     * Volatile so that a change made on one thread is seen by loggers on other threads. Closed
     * until openLog(true).
     */
    private static volatile boolean sOpen = false;

    public static void openLog(boolean open) {
        sOpen = open;
    }

    public static void i(String tag, String message) {
        if (sOpen) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
