// Stand-in for the third-party platform sign-in SDK (outside code): sets up the QQ service.
package com.bytedance.sdk.account.platform.qq;

import android.content.Context;

import com.bytedance.r.a.y.PlatformStandIn;
import com.bytedance.r.a.y.e0.PlatformServiceIniter;

public class QQServiceIniter implements PlatformServiceIniter {
    public QQServiceIniter(String appId) {
    }

    @Override
    public Class<?> serviceClass() {
        return com.bytedance.sdk.account.platform.api.g_2.class;
    }

    @Override
    public Object createService(Context context) {
        return new com.bytedance.sdk.account.platform.api.g_2() {
            @Override
            public void g(android.app.Activity activity, String scope, com.bytedance.r.a.y.q listener) {
                PlatformStandIn.refuse(listener, "qzone_sns");
            }

            @Override
            public void j(Context context, int requestCode, int resultCode, android.content.Intent data) {
            }
        };
    }
}
