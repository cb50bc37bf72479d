// Stand-in for the passport (sign-in) SDK (outside code): callback of a platform bind request.
package com.ss.android.callback;

import com.bytedance.sdk.account.api.response.AuthResponse;

public interface DebugSettings {
    void onSuccess(AuthResponse response);

    /** The bind met an account already bound to the platform. */
    void onFailureWithTips(AuthResponse response, String errorTip, String confirmTip, String authToken);

    void onFailure(AuthResponse response);
}
