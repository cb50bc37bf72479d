/*
 * Runs a single background thread, created on the first getInstance call, that executes posted
 * tasks and a periodic tick. Tasks go straight to an AsyncHandler, which holds them until its
 * looper is ready. Registered TickListeners are called on that thread every tickIntervalMs, and
 * the tick reschedules itself each time.
 */
package com.bytedance.event.async;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 异步消息线程管理
 */
public class AsyncEventManager {
    private static long tickIntervalMs = 30 * 1000;
    CopyOnWriteArraySet<TickListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean running = true;

    private static final class SingletonHolder {
        static final AsyncEventManager INSTANCE = new AsyncEventManager();
    }

    public static AsyncEventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Calls every listener with the current wall-clock time, then schedules itself again, so ticks
     * repeat every 30 s while running holds.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                for (TickListener listener : listeners) {
                    listener.onTick(System.currentTimeMillis());
                }
                if (running) {
                    thread.postDelayed(this, tickIntervalMs);
                }
            } catch (OutOfMemoryError error) {
            }
        }
    };

    private AsyncHandler thread;

    public void addListener(TickListener listener) {
        if (listener != null) {
            try {
                listeners.add(listener);
                if (running) {
                    // Removing before re-posting keeps only one tick pending, and each add
                    // restarts the 30 s countdown.
                    thread.removeCallbacks(tickRunnable);
                    thread.postDelayed(tickRunnable, tickIntervalMs);
                }
            } catch (Throwable ignore) {

            }
        }
    }

    public void post(Runnable r) {
        if (r == null) {
            return;
        }
        thread.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        if (r == null) {
            return;
        }
        thread.postDelayed(r, delayMillis);
    }

    private AsyncEventManager() {
        thread = new AsyncHandler("AsyncEventManager-Thread");
        thread.startThread();
    }

}
