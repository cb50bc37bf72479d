// Stand-in for the third-party platform sign-in SDK (outside code): the Douyin authorization service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

public interface d {
    void a(Activity activity, com.bytedance.r.a.y.e0.g_2 request, com.bytedance.r.a.y.a callback);

    /** Whether the Douyin app can answer an authorization. */
    boolean e(Activity activity, boolean checkVersion);
}
