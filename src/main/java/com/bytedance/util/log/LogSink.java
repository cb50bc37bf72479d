/*
 * Interface of six logging methods named by level; only e and w have overloads that also take a
 * throwable.
 */
package com.bytedance.util.log;

/**
 * Where Logger2 writes: one method per level, with and without a throwable.
 */
public interface LogSink {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);
}
