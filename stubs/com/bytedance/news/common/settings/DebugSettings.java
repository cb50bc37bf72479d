// Stand-in for the settings SDK (outside code), written from the Flutter host's settings service: a listener told of
// each settings fetch.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.model.SettingsData;

public interface DebugSettings {
    void onSettingsUpdate(SettingsData settingsData);
}
