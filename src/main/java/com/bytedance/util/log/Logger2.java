package com.bytedance.util.log;

import android.util.Log;

import com.bytedance.base.util.LogConfig;

/**
 * Static logging facade; every call goes to the current sink, and a null sink drops the message
 * silently.
 */
public class Logger2 {
    private static LogSink delegate = new DefaultLogger();

    public static void debug(String s, String msg) {
        // Copy the field to a local so a concurrent setLogSink(null) cannot cause a null
        // dereference after the check.
        LogSink sink = delegate;
        if (sink != null) {
            sink.d(s, msg);
        }
    }

    public static void error(String s, String msg) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.e(s, msg);
        }
    }

    public static void error(String s, String msg, Throwable throwable) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.e(s, msg, throwable);
        }
    }

    public static void info(String s, String msg) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.i(s, msg);
        }
    }

    /**
     * Passing null turns all logging off; the default sink stays in place until this is called.
     */
    public static void setLogSink(LogSink delegate1) {
        delegate = delegate1;
    }

    public static void warn(String s, String msg) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.w(s, msg);
        }
    }

    public static void warn(String s, String msg, Throwable throwable) {
        LogSink sink = delegate;
        if (sink != null) {
            sink.w(s, msg, throwable);
        }
    }

    /**
     * Writes to the Android log only while LogConfig reports logging as enabled, and checks that
     * flag again on every call.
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
