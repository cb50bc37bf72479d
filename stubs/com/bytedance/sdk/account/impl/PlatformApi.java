// Stand-in for the passport (sign-in) SDK (outside code): sign-in, bind and unbind with a third-party
// platform. The grant of a platform cannot be checked here, so each request is refused.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.openapi.auth.MessageDecoder;
import com.bytedance.r.a.d;
import com.bytedance.sdk.account.api.j_2;
import com.bytedance.sdk.account.api.l.a;
import com.bytedance.sdk.account.api.l.b;
import com.bytedance.sdk.account.api.l.f;
import com.bytedance.sdk.account.api.response.AuthResponse;
import com.ss.android.callback.DebugSettings;

class PlatformApi implements j_2 {
    PlatformApi(Context context) {
    }

    @Override
    public void loginWithoutMobile(String platformId, String clientKey, String authCode, long expiresIn, java.util.Map<String, String> extra,
                                   MessageDecoder<AuthResponse> callback) {
        PassportStandIn.refuse(callback, new AuthResponse(false, 0));
    }

    @Override
    public void loginWithAuthCode(String platformId, String clientKey, String authCode, String profileKey, boolean checkMobile,
                                  boolean withoutMobile, java.util.Map<String, String> extra, MessageDecoder<AuthResponse> callback) {
        PassportStandIn.refuse(callback, new AuthResponse(false, 0));
    }

    @Override
    public void bindWithAuthCode(String platformId, String clientKey, String authCode, long expiresIn, java.util.Map<String, String> extra,
                                 final DebugSettings callback) {
        final AuthResponse response = new AuthResponse(false, 0);
        response.refuse(PassportStandIn.ERROR_CODE, PassportStandIn.ERROR_MESSAGE);
        if (callback != null) {
            PassportStandIn.post(() -> callback.onFailure(response));
        }
    }

    @Override
    public void l(String platformId, String platformName, String authToken, long expiresIn, String scene, java.util.Map<String, String> extra, d<f> callback) {
        PassportStandIn.refuse(callback, new f(false, 0));
    }

    @Override
    public void d(String platformId, String platformName, String profileKey, long expiresIn, java.util.Map<String, String> extra, d<f> callback) {
        PassportStandIn.refuse(callback, new f(false, 0));
    }

    @Override
    public void b(String platformName, final a<b> callback) {
        final b response = new b(false, 0);
        response.refuse(PassportStandIn.ERROR_CODE, PassportStandIn.ERROR_MESSAGE);
        if (callback != null) {
            PassportStandIn.post(() -> callback.onResponse(response));
        }
    }

    @Override
    public void f(String platformId, String platformName, String authCode, long expiresIn, java.util.Map<String, Object> extra, d<f> callback) {
        PassportStandIn.refuse(callback, new f(false, 0));
    }

    @Override
    public void unbindPlaform(String platformName, a<b> callback) {
        b(platformName, callback);
    }
}
