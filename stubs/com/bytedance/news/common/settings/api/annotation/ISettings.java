// Stand-in for the settings SDK (outside code), written from the classroom's settings: a settings interface takes new
// values as they arrive.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.model.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData data);
}
