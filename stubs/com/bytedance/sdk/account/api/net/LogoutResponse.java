// Stand-in for the passport (sign-in) SDK (outside code): the answer to signing out.
package com.bytedance.sdk.account.api.net;

public class LogoutResponse extends com.bytedance.sdk.account.api.response.AccountResponse {

    public LogoutResponse() {
        super(false, 0);
    }
}
