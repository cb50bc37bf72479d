/*
 * Keeps one lazily created registry of trimmable caches; trimMemory passes a trim type to every
 * registered trimmable in turn.
 */
package com.bytedance.ep.memory;

import com.bytedance.common.utility.collection.ListenerContainer;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

public class MemoryTrimmerRegistry implements MemoryTrimmableRegistry {
    private static MemoryTrimmerRegistry instance;
    private ListenerContainer<MemoryTrimmable> listeners;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized MemoryTrimmerRegistry getInstance() {
        if (instance == null) {
            instance = new MemoryTrimmerRegistry();
        }
        return instance;
    }

    private MemoryTrimmerRegistry() {
        listeners = new ListenerContainer<>();
    }

    @Override
    public synchronized void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmable != null) {
            listeners.add(trimmable);
        }
    }

    @Override
    public synchronized void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        listeners.remove(trimmable);
    }

    /**
     * Holds the registry lock while each trim runs, so registration blocks until the whole pass
     * ends.
     */
    public synchronized void trimMemory(MemoryTrimType trimType) {
        for (MemoryTrimmable listener : listeners) {
            listener.trim(trimType);
        }
    }
}
