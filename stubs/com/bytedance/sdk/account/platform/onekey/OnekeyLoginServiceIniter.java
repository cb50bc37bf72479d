// Stand-in for the third-party platform sign-in SDK (outside code): sets up the one-key sign-in service.
package com.bytedance.sdk.account.platform.onekey;

import android.content.Context;

import com.bytedance.r.a.y.PlatformStandIn;
import com.bytedance.r.a.y.e0.PlatformServiceIniter;

public class OnekeyLoginServiceIniter implements PlatformServiceIniter {
    public OnekeyLoginServiceIniter(OnekeyLoginConfig config) {
    }

    @Override
    public Class<?> serviceClass() {
        return com.bytedance.sdk.account.platform.api.f.class;
    }

    @Override
    public Object createService(Context context) {
        return new com.bytedance.sdk.account.platform.api.f() {
            @Override
            public void c(final com.bytedance.r.a.y.e0.a callback) {
                PlatformStandIn.post(() -> callback.a(PlatformStandIn.refusal("onekey")));
            }

            @Override
            public void b(final com.bytedance.r.a.y.n listener) {
                PlatformStandIn.post(() -> listener.g(PlatformStandIn.refusal("onekey")));
            }

            @Override
            public String i() {
                return "";
            }
        };
    }
}
