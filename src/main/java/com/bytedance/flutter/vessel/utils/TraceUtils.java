/*
 * Wraps the android.os.Trace begin and end calls; the name passed to traceEnd is not used.
 */
package com.bytedance.flutter.vessel.utils;

import android.os.Trace;

/**
 * Named sections of the engine's start-up in the system trace. Sections end in the reverse order of
 * their start, as the platform's trace requires.
 */
public class TraceUtils {
    public static void traceBegin(String name) {
        Trace.beginSection(name);
    }

    public static void traceEnd(String name) {
        // endSection closes the latest open section on this thread, so a begin and its end must
        // run on the same thread.
        Trace.endSection();
    }

    /**
     * Sections go to the system trace as they end, so there is nothing left to write out.
     */
    public static void flushTrace() {
    }
}
