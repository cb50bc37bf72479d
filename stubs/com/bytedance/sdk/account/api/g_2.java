// Stand-in for the passport (sign-in) SDK (outside code): the account service's sign-out and refresh requests.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.net.LogoutResponse;
import com.bytedance.sdk.account.api.net.ResponseCallback;

public interface g_2 {
    /** Signs out. */
    void x(String scene, java.util.Map<String, String> extra, ResponseCallback<LogoutResponse> callback);

    /** Refreshes the signed-in user's account. */
    void u(String scene, com.bytedance.sdk.account.api.m.c callback);
}
