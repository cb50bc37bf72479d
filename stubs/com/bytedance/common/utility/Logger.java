// Stand-in for the common utility library (outside code): leveled logging through android.util.Log, or
// through a registered LogWriter. Levels follow android.util.Log (2 verbose .. 6 error).
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private static volatile int logLevel = Log.WARN;
    private static volatile LogWriter writer;

    private Logger() {
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void registerLogHandler(LogWriter logWriter) {
        writer = logWriter;
    }

    public static boolean debug() {
        return logLevel <= Log.DEBUG;
    }

    public static void throwException(Throwable t) {
        if (debug()) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        e("Logger", "exception", t);
    }

    public static void v(String tag, String msg) {
        if (logLevel <= Log.VERBOSE) {
            if (writer != null) writer.logV(tag, msg); else Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d("Logger", msg);
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            if (writer != null) writer.logD(tag, msg); else Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        d(tag, msg + '\n' + Log.getStackTraceString(t));
    }

    public static void i(String msg) {
        i("Logger", msg);
    }

    public static void i(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            if (writer != null) writer.logI(tag, msg); else Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (logLevel <= Log.INFO) {
            if (writer != null) writer.logI(tag, msg, t); else Log.i(tag, String.valueOf(msg), t);
        }
    }

    public static void w(String msg) {
        w("Logger", msg);
    }

    public static void w(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            if (writer != null) writer.logW(tag, msg); else Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (logLevel <= Log.WARN) {
            if (writer != null) writer.logW(tag, msg, t); else Log.w(tag, String.valueOf(msg), t);
        }
    }

    public static void e(String msg) {
        e("Logger", msg);
    }

    public static void e(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            if (writer != null) writer.logE(tag, msg); else Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (logLevel <= Log.ERROR) {
            if (writer != null) writer.logE(tag, msg, t); else Log.e(tag, String.valueOf(msg), t);
        }
    }

    /** Where log lines go once registered; each level defaults to android.util.Log. */
    public abstract static class LogWriter {
        public void logV(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }

        public void logD(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void logI(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void logI(String tag, String msg, Throwable t) {
            Log.i(tag, String.valueOf(msg), t);
        }

        public void logW(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void logW(String tag, String msg, Throwable t) {
            Log.w(tag, String.valueOf(msg), t);
        }

        public void logE(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void logE(String tag, String msg, Throwable t) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
