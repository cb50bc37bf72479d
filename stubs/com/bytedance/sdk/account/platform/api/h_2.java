// Stand-in for the third-party platform sign-in SDK (outside code): the Toutiao authorization service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

public interface h_2 {
    void a(Activity activity, com.bytedance.r.a.y.e0.g_2 request, com.bytedance.r.a.y.a callback);
}
