/*
 * Static logging facade that writes each message to two sinks: Android logcat, gated by a minimum
 * priority held in mLevel, and ALog, which receives every call that is not skipped. Each level
 * method first drops calls with nothing to log, then compares mLevel with the matching
 * android.util.Log constant, then forwards to ALog. The debug flag is stored and exposed
 * separately, and none of the logging methods read it.
 */
package com.bytedance.ep.utils.log;

import android.util.Log;

import com.ss.android.agilelogger.ALog;

public class Logger {

    /**
     * Compared with android.util.Log priorities; with the default DEBUG, v() skips logcat but
     * still reaches ALog, while d() through e() reach both.
     */
    static int mLevel = Log.DEBUG;

    static boolean mIsDebug = false;

    public static boolean debug() {
        return mIsDebug;
    }

    public static void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    /**
     * Raising the level filters only logcat; for example setLogLevel(Log.ERROR) still sends w()
     * calls to ALog.
     */
    public static void setLogLevel(int level) {
        mLevel = level;
    }

    public static int getLogLevel() {
        return mLevel;
    }

    public static void v(String tag, String message) {
        if (message == null) {
            return;
        }
        if (mLevel <= Log.VERBOSE) {
            Log.v(tag, message);
        }
        ALog.v(tag, message);
    }

    public static void d(String tag, String message) {
        if (message == null) {
            return;
        }
        if (mLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
        ALog.d(tag, message);
    }

    public static void i(String tag, String message) {
        if (message == null) {
            return;
        }
        if (mLevel <= Log.INFO) {
            Log.i(tag, message);
        }
        ALog.i(tag, message);
    }

    public static void w(String tag, String message) {
        if (message == null) {
            return;
        }
        if (mLevel <= Log.WARN) {
            Log.w(tag, message);
        }
        ALog.w(tag, message);
    }

    public static void e(String tag, String message) {
        if (message == null) {
            return;
        }
        if (mLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
        ALog.e(tag, message);
    }


    public static void e(String tag, String message, Throwable tr) {
        // Skipped only when both are null, so a throwable with a null message still reaches both
        // sinks.
        if (message == null && tr == null) {
            return;
        }
        if (mLevel <= Log.ERROR) {
            Log.e(tag, message, tr);
        }
        ALog.e(tag, message, tr);
    }

    public static void w(String tag, String message, Throwable tr) {
        if (message == null && tr == null) {
            return;
        }
        if (mLevel <= Log.WARN) {
            Log.w(tag, message, tr);
        }
        ALog.w(tag, message, tr);
    }
}
