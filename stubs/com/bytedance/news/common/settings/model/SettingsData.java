// Stand-in for the settings SDK (outside code), written from the classroom's settings: the values one fetch returned.
package com.bytedance.news.common.settings.model;

import org.json.JSONObject;

public final class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject userSettings;

    public SettingsData(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getUserSettings() {
        return userSettings;
    }
}
