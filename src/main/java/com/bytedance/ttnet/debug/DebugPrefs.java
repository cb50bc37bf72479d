/*
 * Static helpers that read and write two boolean flags in one private preferences file; a flag
 * that was never written reads as false. The setters use apply, so later reads see the new value
 * at once while the disk write happens in the background.
 */
package com.bytedance.ttnet.debug;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The network debug screen's switches, kept in the app's preferences so they outlive the screen.
 */
public final class DebugPrefs {
    private static final String PREFS_NAME = "ttnet_debug_prefs";
    private static final String KEY_LOG_SWITCH = "log_switch";
    private static final String KEY_X86_SUPPORT = "x86_support";

    private DebugPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context gives every caller the same file, whatever Context
        // it passes in.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogSwitchOn(Context context) {
        return prefs(context).getBoolean(KEY_LOG_SWITCH, false);
    }

    public static void setLogSwitchOn(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_LOG_SWITCH, on).apply();
    }

    public static boolean isX86SupportOn(Context context) {
        return prefs(context).getBoolean(KEY_X86_SUPPORT, false);
    }

    public static void setX86SupportOn(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_X86_SUPPORT, on).apply();
    }
}
