// Stand-in for the settings SDK (outside code), written from the classroom's settings: what one fetch returned.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.model.SettingsData;

public final class SettingsResponse {
    public boolean success;
    public SettingsData settingsData;
}
