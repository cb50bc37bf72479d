/*
 * FIFO queue backed by ConcurrentLinkedQueue that holds at most capacity items. When an add
 * overflows, it drops the oldest item and hands it to an optional listener.
 */
package com.bytedance.util.queue;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoundedQueue<T> {

    private ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();
    private final int capacity;
    private OverflowListener<T> listener;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public T poll() {
        return queue.poll();
    }

    public void add(T data) {
        // For example, with capacity 2 holding [a, b], add(c) gives size 3, so a is polled and
        // passed to the listener, leaving [b, c]. size() walks the whole queue on this type.
        queue.add(data);
        final int size = queue.size();
        if (size > capacity) {
            final T removed = queue.poll();
            final OverflowListener<T> listener = this.listener;
            if (listener != null) {
                listener.accept(removed);
            }
        }
    }

    public void setListener(OverflowListener<T> listener) {
        this.listener = listener;
    }

    public interface OverflowListener<T> {
        void accept(T removed);
    }
}
