// Stand-in for the settings SDK (outside code), written from the classroom's settings: records which settings were read and
// tells whether all settings classes share one store (not on this machine).
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ExposedSettingsManager {
    private static ExposedSettingsManager instance;
    private final Set<String> accessed = ConcurrentHashMap.newKeySet();

    private ExposedSettingsManager() {
    }

    public static synchronized ExposedSettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExposedSettingsManager();
        }
        return instance;
    }

    public void recordAccess(String key) {
        accessed.add(key);
    }

    public boolean isUseOneSpForAppSettings() {
        return false;
    }
}
