package com.bytedance.ep.web.bridge;

import com.bytedance.ep.web.config.BridgeMethod2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older page bridge's methods by the name pages call them.
 */
public final class BridgeMethodRegistry {
    private static final BridgeMethodRegistry INSTANCE = new BridgeMethodRegistry();

    private final Map<String, Class<? extends BridgeMethod2>> methods = new ConcurrentHashMap<>();

    private BridgeMethodRegistry() {
    }

    public static BridgeMethodRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, Class<? extends BridgeMethod2> method) {
        methods.put(name, method);
    }

    public Class<? extends BridgeMethod2> get(String name) {
        return name == null ? null : methods.get(name);
    }
}
