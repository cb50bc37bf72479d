/*
 * Wraps an Android Handler on its own HandlerThread, whose Handler exists only after the thread's
 * looper is prepared. Until then, sendMessageAtTime stores each message with its absolute uptime
 * in delayedQueue. Once onLooperPrepared creates the Handler, a QueueFlusher posted to it hands
 * all stored messages over. post, postDelayed and removeCallbacks behave the same before and after
 * that point, and nothing runs until startThread is called.
 */
package com.bytedance.event.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.util.cache.ListUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Handler running on its own thread; messages sent before its looper is ready
 * are queued and flushed once the handler exists.
 */
public class AsyncHandler {
    /**
     * Matches stored messages whose callback equals r; a null r matches entries with no message or
     * no callback.
     */
    final static ListUtils.Predicate<DelayedMessage, Runnable>  MESSAGE_MATCHER =
            new ListUtils.Predicate<DelayedMessage, Runnable>() {
                @Override
                public boolean test(DelayedMessage dm, Runnable r) {
                    if (r == null) {
                        return dm == null || dm.message == null || dm.message.getCallback() == null;
                    } else {
                        return dm != null && dm.message != null && r.equals(dm.message.getCallback());
                    }
                }
            };

    final static ListUtils.Predicate<Message, Runnable>  RUNNABLE_MATCHER = new ListUtils.Predicate<Message, Runnable>() {
        @Override
        public boolean test(Message m, Runnable r) {
            if (r == null) {
                return m == null || m.getCallback() == null;
            } else {
                return m != null && r.equals(m.getCallback());
            }
        }
    };

    private volatile  Handler handler;
    private final HandlerThread thread;
    private final Queue<DelayedMessage> delayedQueue = new ConcurrentLinkedQueue<DelayedMessage>();
    private final Queue<Message> messageQueue = new ConcurrentLinkedQueue<Message>();
    private final Object lock = new Object();

    /**
     * Before the looper is ready handler is null, so the message has no target yet; the Handler
     * that later sends it becomes its target.
     */
    private Message obtainMessage(Runnable r) {
        return Message.obtain(handler, r);
    }

    public final boolean post(Runnable r) {
        return  sendMessageDelayed(obtainMessage(r), 0);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return sendMessageDelayed(obtainMessage(r), delayMillis);
    }

    /**
     * Clears r from both holding queues and from the live Handler, so it is removed whichever side
     * it currently sits on.
     */
    public final void removeCallbacks(Runnable r) {
        if (!delayedQueue.isEmpty() || !messageQueue.isEmpty()) {
            ListUtils.removeMatching(delayedQueue, r, MESSAGE_MATCHER);
            ListUtils.removeMatching(messageQueue, r, RUNNABLE_MATCHER);
        }
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * The unlocked null check is the fast path. The second check under lock pairs with
     * onLooperPrepared, so a message can't be stored after the flusher has drained the queue.
     */
    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    delayedQueue.add(new DelayedMessage(msg, uptimeMillis));
                    return true;
                }
            }
        }

        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * Negative delays are clamped to 0, then turned into an absolute time: at uptime 1000, a delay
     * of 300 gives 1300 and a delay of -5 gives 1000.
     */
    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }

        return sendMessageAtTime(msg, SystemClock.uptimeMillis() + delayMillis);
    }


    static class DelayedMessage {
        Message message;
        long time;

        DelayedMessage(Message m, long t) {
            this.message = m;
            this.time = t;
        }
    }

    /**
     * Posted right after handler is set, so handler is never null while it runs.
     */
    class QueueFlusher implements Runnable {
        void flushMessages() {
            while (!messageQueue.isEmpty()) {
                if (handler != null) {
                    handler.sendMessageAtFrontOfQueue(messageQueue.poll());
                }
            }
        }

        /**
         * Stored times are absolute uptimes, so messages whose time has already passed run at
         * once, in time order.
         */
        void flushDelayedMessages() {
            while (!delayedQueue.isEmpty()) {
                DelayedMessage dm = delayedQueue.poll();
                if (handler != null) {
                    handler.sendMessageAtTime(dm.message, dm.time);
                }
            }
        }

        @Override
        public void run() {
            flushMessages();
            flushDelayedMessages();
        }
    }

    public AsyncHandler(String name) {
        this.thread = new LooperThread(name);
    }

    public void startThread() {
        thread.start();
    }

    class LooperThread extends HandlerThread {
        LooperThread(String name) {
            super(name);
        }
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();

            // Guarded by the same lock as sendMessageAtTime, so a message is
            // either queued before the handler exists or sent to it directly.
            synchronized (lock) {
                handler = new Handler();
            }
            handler.post(new QueueFlusher());
            // Restarting Looper.loop after any Throwable keeps the thread alive when a task
            // throws; this loop never exits.
            while (true) {
                try {
                    Looper.loop();
                }catch (Throwable e) {

                }
            }
        }
    }
}
