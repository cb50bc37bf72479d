// Stand-in for the passport (sign-in) SDK (outside code): the answer to refreshing the account, with its user in l.
package com.bytedance.sdk.account.api.o;

public class d extends com.bytedance.sdk.account.api.response.AccountResponse {
    public com.bytedance.sdk.account.user.LoginResponse l;

    public d() {
        super(false, 0);
    }
}
