// Stand-in for the push SDK's local push settings (outside code), kept in the "push_setting" shared preferences
// of the context the push SDK was started with.
package com.ss.android.pushmanager.setting;

import android.content.Context;

import com.ss.android.message.AliveHelper;

public final class PushSetting {
    private static final PushSetting INSTANCE = new PushSetting();

    public static PushSetting getInstance() {
        return INSTANCE;
    }

    /** Whether the keep-alive service shows a foreground notification. */
    public static boolean isForegroundEnabled() {
        return AliveHelper.getContext().getSharedPreferences("push_setting", Context.MODE_PRIVATE)
                .getBoolean("foreground_enabled", false);
    }
}
