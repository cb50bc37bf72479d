// Stand-in for the settings SDK (outside code), written from the classroom's settings: fetches the settings from their server.
package com.bytedance.news.common.settings;

public interface RequestService {
    SettingsResponse request();
}
