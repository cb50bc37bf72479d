// Stand-in for the common utility library (outside code): shared CPU pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager {
    private static final ExecutorService CPU = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
                Thread thread = new Thread(runnable, "cpu");
                thread.setDaemon(true);
                return thread;
            });

    private ThreadManager() {
    }

    public static ExecutorService getCPUThreadPoolFast() {
        return CPU;
    }
}
