// Stand-in for the settings SDK (outside code), written from the classroom's settings: the application context the SDK works in.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public final class SettingsContext {
    private static volatile Context context;

    private SettingsContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }
}
