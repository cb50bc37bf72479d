// Stand-in for the push SDK's online keep-alive settings (outside code), read through SettingsManager.
package com.bytedance.push.settings;

import com.bytedance.push.settings.annotation.SettingsConfig;

@SettingsConfig(storageName = "push_multi_process_config")
public interface AliveOnlineSettings extends ILocalSettings {
    /** Whether the keep-alive service asks to be restarted after the system kills it. */
    boolean isKeepAlive();
}
