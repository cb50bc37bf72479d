// Stand-in for the common utility library (outside code): a set of listeners held weakly, safe to change while
// iterated.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ListenerContainer<T> implements Iterable<T> {
    private final Map<T, Boolean> listeners = new WeakHashMap<>();

    public synchronized void add(T listener) {
        if (listener != null) {
            listeners.put(listener, Boolean.TRUE);
        }
    }

    public synchronized void remove(T listener) {
        listeners.remove(listener);
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public synchronized boolean isEmpty() {
        return listeners.isEmpty();
    }

    public synchronized int size() {
        return listeners.size();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        List<T> copy = new ArrayList<>(listeners.keySet());
        return Collections.unmodifiableList(copy).iterator();
    }
}
