/*
 * Supplies the app identity that AppLogClientFactory's client reads on each call; a null
 * getContext makes that client's device id null.
 */
package com.bytedance.ep.logservice.config;

import android.content.Context;

public interface AppInfo2 {
    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    int getAid();

    String getAppName();

    String getChannel();

    String getAppKey();

    Context getContext();

    String getAbFeature();

    String getAbVersion();

    String getAppLocale();

    String getAbClient();

    int getManifestVersionCode();

    long getAbFlag();
}
