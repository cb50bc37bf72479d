/*
 * Settings contract for two strings, the stored message ids and push apps, kept in storage
 * "ttpush_self_push_setting" without the multi-process option that SelfPushEnableSettings sets.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.SettingsConfig;

@SettingsConfig(storageName = "ttpush_self_push_setting")
public interface SelfPushLocalSettings extends ILocalSettings {
    String getMessageIds();

    String getPushApps();

    void setMessageIds(String messageIds);

    void setPushApps(String pushApps);
}
