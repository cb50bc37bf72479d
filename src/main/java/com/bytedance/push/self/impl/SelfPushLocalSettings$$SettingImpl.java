/*
 * Reads and writes two string settings, "self_push_message_ids" and "push_apps", through a
 * SettingsStorage. Listener registration and removal are passed straight through to the storage.
 * With a null storage, setters do nothing and getters return an empty string.
 */
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsSubscriber;
import com.bytedance.push.settings.storage.SettingsStorage;
import com.ss.android.ugc.networkspeed.listener.ValueChangeListener;

public class SelfPushLocalSettings$$SettingImpl implements SelfPushLocalSettings {
    private final SettingsSubscriber changeListener = new SelfPushLocalSettingsSubscriber(this);
    private Context context;
    private SettingsStorage storage;

    public SelfPushLocalSettings$$SettingImpl(Context context, SettingsStorage settingsStorage) {
        this.context = context;
        this.storage = settingsStorage;
    }

    @Override // com.bytedance.push.self.impl.SelfPushLocalSettings
    public final String getMessageIds() {
        SettingsStorage settingsStorage = this.storage;
        // A null storage and a missing key both give "" rather than null, so the two cases look
        // the same to callers.
        if (settingsStorage == null || !settingsStorage.contains("self_push_message_ids")) {
            return "";
        }
        // With a standard SharedPreferences editor, setMessageIds(null) removes the key, so this
        // getter then returns "" through the check above.
        return this.storage.getString("self_push_message_ids");
    }

    @Override // com.bytedance.push.self.impl.SelfPushLocalSettings
    public final String getPushApps() {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage == null || !settingsStorage.contains("push_apps")) {
            return "";
        }
        // Reads the same key that setPushApps writes.
        return this.storage.getString("push_apps");
    }

    @Override // com.bytedance.push.settings.ILocalSettings
    public void registerValChanged(Context context, String name, String key, ValueChangeListener listener) {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage != null) {
            // With a null storage the listener is silently not registered.
            settingsStorage.registerValChanged(context, name, key, listener);
        }
    }

    @Override // com.bytedance.push.self.impl.SelfPushLocalSettings
    public final void setMessageIds(String str) {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage != null) {
            SharedPreferences.Editor editor = settingsStorage.edit();
            // Replaces the whole stored string; earlier ids are not merged in.
            editor.putString("self_push_message_ids", str);
            // apply() commits the edit without waiting for the disk write and does not report
            // failures.
            editor.apply();
        }
    }

    @Override // com.bytedance.push.self.impl.SelfPushLocalSettings
    public final void setPushApps(String str) {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage != null) {
            SharedPreferences.Editor editor = settingsStorage.edit();
            // Overwrites the whole stored value under "push_apps".
            editor.putString("push_apps", str);
            editor.apply();
        }
    }

    @Override // com.bytedance.push.settings.ILocalSettings
    public void unregisterValChanged(ValueChangeListener listener) {
        SettingsStorage settingsStorage = this.storage;
        if (settingsStorage != null) {
            // With a null storage the call does nothing.
            settingsStorage.unregisterValChanged(listener);
        }
    }
}
