/*
 * Keeps two concurrent maps keyed by namespace, one holding method descriptors and one holding
 * alias names, and hands out the maps themselves so callers fill and read them directly.
 */
package com.bytedance.sdk.bridge.interceptor.meta;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeMetaRegistry {

    /**
     * Only the map is concurrent; the List values put into it carry no synchronization of their
     * own.
     */
    private Map<String, List<BridgeMethodDescriptor>> methodsByNamespace = new ConcurrentHashMap<>();
    private Map<String, List<String>> aliasesByNamespace = new ConcurrentHashMap<>();

    public Map<String, List<BridgeMethodDescriptor>> getMethodsByNamespace() {
        return methodsByNamespace;
    }

    public Map<String, List<String>> getAliasesByNamespace() {
        return aliasesByNamespace;
    }

    public BridgeMetaRegistry() {
    }
}
