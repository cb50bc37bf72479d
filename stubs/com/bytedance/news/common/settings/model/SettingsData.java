// Stand-in for the settings SDK (outside code), written from the classroom's settings: the values one fetch returned.
package com.bytedance.news.common.settings.model;

import org.json.JSONObject;

public final class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject userSettings;
    private int version;

    public SettingsData(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    /** The settings version the server gave this fetch (0 when it gave none). */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public JSONObject getUserSettings() {
        return userSettings;
    }
}
