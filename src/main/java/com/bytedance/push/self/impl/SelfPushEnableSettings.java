/*
 * Settings contract for the self-push enable flag, kept in storage "push_multi_process_config" and
 * flagged for multi-process support.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.SettingsConfig;

@SettingsConfig(storageName = "push_multi_process_config", supportMultiProcess = true)
public interface SelfPushEnableSettings extends ILocalSettings {
    boolean isSelfPushEnable();

    void setSelfPushEnable(boolean enabled);
}
