// Stand-in for the settings SDK (outside code), written from the classroom's settings: makes the SDK's configuration when it is
// first needed.
package com.bytedance.news.common.settings;

public interface LazyConfig {
    SettingsConfig create();
}
