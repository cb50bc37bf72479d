// Stand-in for the settings SDK (outside code), written from the classroom's settings: the context info the settings server handed
// out last, sent back with the next fetch.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class CtxInfoManager {
    private static CtxInfoManager instance;
    private final SharedPreferences preferences;

    private CtxInfoManager(Context context) {
        preferences = context.getSharedPreferences("__settings_ctx", Context.MODE_PRIVATE);
    }

    public static synchronized CtxInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new CtxInfoManager(context);
        }
        return instance;
    }

    public String getCtxInfos() {
        return preferences.getString("ctx_infos", "");
    }

    public void setCtxInfos(String ctxInfos) {
        preferences.edit().putString("ctx_infos", ctxInfos).apply();
    }
}
