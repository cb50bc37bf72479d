/*
 * Backs the native socket setting with a SettingsStorage under the key native_socket, and forwards
 * value-change listener registration to that storage. Every method checks for a null storage
 * first. Without storage, reads return an empty string, and writes and registrations do nothing.
 */
package com.bytedance.push.alive;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.core.SettingsSubscriber;
import com.bytedance.push.settings.storage.SettingsStorage;
import com.ss.android.ugc.networkspeed.listener.ValueChangedListener;

public class AliveLocalSettings$$SettingImpl implements AliveLocalSettings {

    private final SettingsSubscriber instanceCreator;

    private SettingsStorage storage;

    private Context context;

    public AliveLocalSettings$$SettingImpl(Context context, SettingsStorage storage) {
        this.instanceCreator = new AliveSettingsCreator(this);
        this.context = context;
        this.storage = storage;
    }

    @Override
    public final String getNativeSocket() {
        if (storage == null) {
            return "";
        }
        // Checking contains first means a missing key gives the empty fallback instead of whatever
        // getString returns for an absent key.
        if (storage.contains("native_socket")) {
            return storage.getString("native_socket");
        }
        return "";
    }

    @Override
    public final void setNativeSocket(final String value) {
        if (storage != null) {
            SharedPreferences.Editor editor = storage.edit();
            editor.putString("native_socket", value);
            // apply returns without reporting whether the write succeeded, unlike commit.
            editor.apply();
        }
    }

    @Override
    public void registerValChanged(final Context appContext, final String key, final String group, final ValueChangedListener valueChangedListener) {
        if (storage != null) {
            storage.registerListener(appContext, key, group, valueChangedListener);
        }
    }

    @Override
    public void unregisterValChanged(final ValueChangedListener valueChangedListener) {
        if (storage != null) {
            storage.unregisterListener(valueChangedListener);
        }
    }
}
