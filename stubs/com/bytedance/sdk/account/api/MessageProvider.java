// Stand-in for the passport (sign-in) SDK (outside code): sign-in and bind with a third-party platform's auth code.
package com.bytedance.sdk.account.api;

import com.bytedance.openapi.auth.MessageDecoder;
import com.bytedance.sdk.account.api.response.AuthResponse;
import com.ss.android.callback.DebugSettings;

public interface MessageProvider {
    void loginWithoutMobile(String platformId, String clientKey, String authCode, long expiresIn, java.util.Map<String, String> extra,
                            MessageDecoder<AuthResponse> callback);

    void loginWithAuthCode(String platformId, String clientKey, String authCode, String profileKey, boolean checkMobile,
                           boolean withoutMobile, java.util.Map<String, String> extra, MessageDecoder<AuthResponse> callback);

    void bindWithAuthCode(String platformId, String clientKey, String authCode, long expiresIn, java.util.Map<String, String> extra,
                          DebugSettings callback);
}
