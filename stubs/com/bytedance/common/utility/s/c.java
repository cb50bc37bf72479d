// Stand-in for the common utility library (outside code): the shared thread pools (a: I/O, c: background,
// d: scheduled, e: single serial).
package com.bytedance.common.utility.s;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class c {
    private static final ExecutorService IO = Executors.newCachedThreadPool(factory("io"));
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(4, factory("background"));
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(1, factory("scheduled"));
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(factory("serial"));

    private c() {
    }

    public static ExecutorService a() {
        return IO;
    }

    public static ExecutorService c() {
        return BACKGROUND;
    }

    public static ScheduledExecutorService d() {
        return SCHEDULED;
    }

    public static ExecutorService e() {
        return SERIAL;
    }

    static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
