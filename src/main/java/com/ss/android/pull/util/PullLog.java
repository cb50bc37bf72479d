/*
 * Thin logging helpers that send info, warn and debug messages to the push Logger under one tag,
 * prefixing each message with the module name and an arrow.
 */
package com.ss.android.pull.util;

import com.bytedance.push.log.Logger;

public class PullLog {
    private static String tag = "BDPull";
    public static void logInfo(String moduleName, String info) {
        Logger.i(tag, moduleName + " --> " + info);
    }
    public static void logWarn(String moduleName, String info) {
        Logger.w(tag, moduleName + " --> " + info);
    }

    public static void logDebug(String moduleName, String info) {
        Logger.d(tag, moduleName + " --> " + info);
    }

}
