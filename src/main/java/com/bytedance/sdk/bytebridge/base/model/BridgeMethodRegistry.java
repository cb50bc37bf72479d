/*
 * Maps exposed method names to their specs in a ConcurrentHashMap.
 */
package com.bytedance.sdk.bytebridge.base.model;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeMethodRegistry {
    private final Map<String, BridgeMethodSpec> methods = new ConcurrentHashMap<>();

    public Collection<BridgeMethodSpec> getMethods() {
        // Returns a live view of the values, so it reflects later additions.
        return methods.values();
    }

    public boolean hasMethod(String name) {
        // ConcurrentHashMap rejects a null key, so a null name throws NullPointerException.
        return methods.containsKey(name);
    }

    public void addMethod(String name, BridgeMethodSpec spec) {
        try {
            // A later call with the same name replaces the earlier spec; a null name or spec
            // throws, which is caught below, leaving the map unchanged.
            methods.put(name, spec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
