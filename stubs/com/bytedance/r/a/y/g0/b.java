// Stand-in for the third-party platform sign-in SDK (outside code): sets up the Toutiao service (PlatformStandIn.authorize).
package com.bytedance.r.a.y.g0;

import android.content.Context;

import com.bytedance.r.a.y.PlatformStandIn;
import com.bytedance.r.a.y.e0.PlatformServiceIniter;

public class b implements PlatformServiceIniter {
    public b(String clientKey) {
    }

    @Override
    public Class<?> serviceClass() {
        return com.bytedance.sdk.account.platform.api.h_2.class;
    }

    @Override
    public Object createService(Context context) {
        return (com.bytedance.sdk.account.platform.api.h_2) (activity, request, callback) -> PlatformStandIn.authorize(activity, request, callback, "toutiao");
    }
}
