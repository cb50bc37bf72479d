/*
 * Keeps a single boolean under "allow_self_push_enable" in a SettingsStorage and reads it back.
 * Listener registration and removal are passed straight through to the storage. Every method
 * tolerates a null storage: it does nothing or returns false.
 */
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsSubscriber;
import com.bytedance.push.settings.storage.SettingsStorage;
import com.ss.android.ugc.networkspeed.listener.ValueChangeListener;

public class SelfPushEnableSettings$$SettingImpl implements SelfPushEnableSettings {
    private final SettingsSubscriber changeListener = new SelfPushEnableSettingsSubscriber(this);
    private Context context;
    private SettingsStorage storage;

    public SelfPushEnableSettings$$SettingImpl(Context context, SettingsStorage settingsStorage) {
        this.context = context;
        this.storage = settingsStorage;
    }

    @Override // com.bytedance.push.self.impl.SelfPushEnableSettings
    public final boolean isSelfPushEnable() {
        SettingsStorage settingsStorage = this.storage;
        // A null storage and a missing key both give false, so a flag that was never set reads as
        // disabled.
        if (settingsStorage == null || !settingsStorage.contains("allow_self_push_enable")) {
            return false;
        }
        return this.storage.getBoolean("allow_self_push_enable");
    }

    @Override // com.bytedance.push.settings.ILocalSettings
    public void registerValChanged(Context context, String name, String key, ValueChangeListener listener) {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage != null) {
            // With a null storage the listener is silently not registered.
            settingsStorage.registerValChanged(context, name, key, listener);
        }
    }

    @Override // com.bytedance.push.self.impl.SelfPushEnableSettings
    public final void setSelfPushEnable(boolean enabled) {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage != null) {
            SharedPreferences.Editor editor = settingsStorage.edit();
            // Overwrites any earlier value; the key matches the one read in isSelfPushEnable.
            editor.putBoolean("allow_self_push_enable", enabled);
            // apply() commits the edit without waiting for the disk write and returns nothing, so
            // a failed write is not reported here.
            editor.apply();
        }
    }

    @Override // com.bytedance.push.settings.ILocalSettings
    public void unregisterValChanged(ValueChangeListener listener) {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage != null) {
            // With a null storage there is nothing to remove, and the call does nothing.
            settingsStorage.unregisterValChanged(listener);
        }
    }
}
