// Stand-in for the settings SDK (outside code), written from the classroom's settings: one settings id's manager. It creates a
// settings interface's generated $$Impl over its store, fetches the values on request (on a
// worker thread) and hands each fetch to every settings class it created.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.SettingsContext;
import com.bytedance.news.common.settings.internal.SettingsFactory;
import com.bytedance.news.common.settings.model.SettingsData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IndividualSettingsManager {
    private static final Map<String, IndividualSettingsManager> MANAGERS = new ConcurrentHashMap<>();

    private final String settingsId;
    private final Map<Class<?>, Object> settings = new ConcurrentHashMap<>();
    private LazyConfig lazyConfig;
    private SettingsConfig config;

    private IndividualSettingsManager(String settingsId) {
        this.settingsId = settingsId;
    }

    public static IndividualSettingsManager obtainManager(String settingsId) {
        return MANAGERS.computeIfAbsent(settingsId, IndividualSettingsManager::new);
    }

    public synchronized void init(LazyConfig lazyConfig) {
        this.lazyConfig = lazyConfig;
    }

    private synchronized SettingsConfig config() {
        if (config == null) {
            if (lazyConfig == null) {
                throw new IllegalStateException("settings " + settingsId + " are not initialised");
            }
            config = lazyConfig.create();
            SettingsContext.setContext(config.getContext());
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    public <T> T obtain(Class<T> clazz) {
        Object instance = settings.get(clazz);
        if (instance == null) {
            synchronized (this) {
                instance = settings.get(clazz);
                if (instance == null) {
                    instance = create(clazz);
                    settings.put(clazz, instance);
                }
            }
        }
        return (T) instance;
    }

    private Object create(Class<?> clazz) {
        Settings annotation = clazz.getAnnotation(Settings.class);
        String storageKey = annotation == null || annotation.storageKey().isEmpty() ? clazz.getName() : annotation.storageKey();
        try {
            Class<?> impl = Class.forName(clazz.getName() + "$$Impl", true, clazz.getClassLoader());
            Object instance = impl.getConstructor(Storage.class).newInstance(new Storage(config().getContext(), storageKey));
            if (instance instanceof ISettings) {
                // a settings class created after a fetch reads the last fetched values
                ((ISettings) instance).updateSettings(null);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no generated settings for " + clazz.getName(), e);
        }
    }

    /** Fetches the settings on a worker thread; force is accepted for the callers' sake. */
    public void updateSettings(boolean force) {
        final SettingsConfig current = config();
        if (current.getRequestService() == null) {
            return;
        }
        Thread worker = new Thread(() -> {
            SettingsResponse response = current.getRequestService().request();
            if (response == null || !response.success || response.settingsData == null) {
                return;
            }
            SettingsData data = response.settingsData;
            SettingsFactory.get(current.getContext()).save(settingsId, data);
            for (Object instance : settings.values()) {
                if (instance instanceof ISettings) {
                    ((ISettings) instance).updateSettings(data);
                }
            }
        }, "settings-" + settingsId);
        worker.setDaemon(true);
        worker.start();
    }
}
