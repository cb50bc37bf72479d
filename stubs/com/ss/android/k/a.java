// Stand-in for the AppLog analytics SDK (outside code): what the app tells it about itself (aid, version,
// channel, device id, A/B test values).
package com.ss.android.k;

import android.content.Context;

public interface a {
    Context getContext();

    /** The app id (aid). */
    int a();

    /** The app's locale. */
    String c();

    String getVersion();

    int getVersionCode();

    int getManifestVersionCode();

    int getUpdateVersionCode();

    String getChannel();

    /** The app key. */
    String b();

    String getAppName();

    String getDeviceId();

    String getAbVersion();

    String getAbClient();

    String getAbFeature();

    long getAbFlag();
}
