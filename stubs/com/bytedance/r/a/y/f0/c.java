// Stand-in for the third-party platform sign-in SDK (outside code): sets up the Douyin service (PlatformStandIn.authorize).
package com.bytedance.r.a.y.f0;

import android.content.Context;

import com.bytedance.r.a.y.PlatformStandIn;
import com.bytedance.r.a.y.e0.PlatformServiceIniter;

public class c implements PlatformServiceIniter {
    public c(String clientKey) {
    }

    @Override
    public Class<?> serviceClass() {
        return com.bytedance.sdk.account.platform.api.d.class;
    }

    @Override
    public Object createService(Context context) {
        return new com.bytedance.sdk.account.platform.api.d() {
            @Override
            public void a(android.app.Activity activity, com.bytedance.r.a.y.e0.g_2 request, com.bytedance.r.a.y.a callback) {
                PlatformStandIn.authorize(activity, request, callback, "aweme");
            }

            @Override
            public boolean e(android.app.Activity activity, boolean checkVersion) {
                return PlatformStandIn.answers(activity, "aweme");
            }
        };
    }
}
