/*
 * Holds one class's bridged methods, keyed by call name, in a concurrent map.
 */
package com.bytedance.sdk.bridge;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubscriberInfo {
    private final Map<String, SubscriberMethod> methods;

    public SubscriberInfo() {
        methods = new ConcurrentHashMap<>();
    }

    /**
     * Returns a live view of the map's values, not a snapshot.
     */
    public Collection<SubscriberMethod> getSubscriberMethods() {
        return this.methods.values();
    }

    public boolean hasMethod(String name) {
        return this.methods.containsKey(name);
    }

    public void putMethod(String name, SubscriberMethod subscriberMethod) {
        // ConcurrentHashMap rejects a null name or method with NullPointerException, which is
        // caught here, so that put just does nothing.
        try {
            this.methods.put(name, subscriberMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
