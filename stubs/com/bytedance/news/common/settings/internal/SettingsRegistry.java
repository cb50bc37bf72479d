// Stand-in for the settings SDK (outside code), written from the classroom's settings: one instance of each provider and
// parser class, made by the settings class's creator on first use.
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsRegistry {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private SettingsRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz, SettingsSubscriber creator) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            instance = creator.create(clazz);
            if (instance == null) {
                throw new IllegalStateException("no instance of " + clazz.getName());
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }
}
