// Stand-in for the shared base utilities under com.bytedance.base (outside code), written from their callers.
package com.bytedance.base.util;

/** Whether the SDKs' own log goes to the Android log; off until the app turns it on. */
public final class LogConfig {
    private static volatile boolean logEnabled;

    private LogConfig() {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
