// Stand-in for the IM SDK (outside code): the client's worker thread.
package com.bytedance.im.core.internal.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "im-worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static void runInWorkThread(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
