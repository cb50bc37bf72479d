/*
 * Routes static debug, info, warn and error calls to a replaceable LogSink. The default sink
 * writes to android.util.Log only while LogConfig.isLogEnabled() returns true. setLogSink swaps
 * the sink for every later call, and passing null silences all logging because each method skips a
 * null sink.
 */
package com.bytedance.util.log;

import android.util.Log;

import com.bytedance.base.util.LogConfig;

public class Logger2 {
    /**
     * Each method copies this into a local before the null check, so a concurrent setLogSink(null)
     * between the check and the call cannot cause a null dereference.
     */
    private static LogSink delegate = new DefaultLogger();

    public static void debug(String tag, String msg) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.e(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.i(tag, msg);
        }
    }

    public static void setLogSink(LogSink logSink) {
        delegate = logSink;
    }

    public static void warn(String tag, String msg) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.w(tag, msg, throwable);
        }
    }

    /**
     * Checks the flag on every call, so switching logging on or off takes effect immediately
     * without replacing the sink.
     */
    public static class DefaultLogger implements LogSink {

        @Override
        public void d(String tag, String msg) {
            if (LogConfig.isLogEnabled()) {
                Log.d(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg) {
            if (LogConfig.isLogEnabled()) {
                Log.e(tag, msg);
            }
        }

        @Override
        public void i(String tag, String msg) {
            if (LogConfig.isLogEnabled()) {
                Log.i(tag, msg);
            }
        }

        @Override
        public void w(String tag, String msg) {
            if (LogConfig.isLogEnabled()) {
                Log.w(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg, Throwable throwable) {
            if (LogConfig.isLogEnabled()) {
                Log.e(tag, msg, throwable);
            }
        }

        @Override
        public void w(String tag, String msg, Throwable throwable) {
            if (LogConfig.isLogEnabled()) {
                Log.w(tag, msg, throwable);
            }
        }
    }
}
