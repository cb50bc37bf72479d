// Stand-in for the third-party platform sign-in SDK (outside code): sets up the WeChat service.
package com.bytedance.sdk.account.platform.weixin;

import android.content.Context;

import com.bytedance.r.a.y.PlatformStandIn;
import com.bytedance.r.a.y.e0.PlatformServiceIniter;

public class WeixinServiceIniter implements PlatformServiceIniter {
    public WeixinServiceIniter(String appId) {
    }

    @Override
    public Class<?> serviceClass() {
        return com.bytedance.sdk.account.platform.api.i_2.class;
    }

    @Override
    public Object createService(Context context) {
        return new com.bytedance.sdk.account.platform.api.i_2() {
            @Override
            public void h(String scope, String state, com.bytedance.r.a.y.a callback) {
                PlatformStandIn.refuse(callback, "weixin");
            }

            @Override
            public void onDestroy() {
            }
        };
    }
}
