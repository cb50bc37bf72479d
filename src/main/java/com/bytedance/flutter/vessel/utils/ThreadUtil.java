/*
 * Shares one main-looper handler for the whole process; asyncMain always queues work through it
 * rather than running it inline.
 */
package com.bytedance.flutter.vessel.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, and running work on the main thread.
 */
public class ThreadUtil {
    /**
     * Bound to the main looper when the class loads, whichever thread loads it.
     */
    public static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the runnable to the main thread, even when called from it, so it runs after the caller returns.
     */
    public static void asyncMain(Runnable runnable) {
        sHandler.post(runnable);
    }
}
