// Stand-in for the common utility library (outside code): a named worker thread, and a shared pool for
// one-off background work.
package com.bytedance.common.utility.s;

public class e extends Thread {
    /** A worker whose subclass gives the work (run). */
    public e() {
        super();
    }

    public e(Runnable runnable, String name, boolean daemon) {
        super(runnable, name);
        setDaemon(daemon);
    }

    public static void submitRunnable(Runnable runnable) {
        c.a().execute(runnable);
    }
}
