// Stand-in for the passport (sign-in) SDK (outside code): the answer to a one-key sign-in.
package com.bytedance.sdk.account.api.o;

public class e extends com.bytedance.sdk.account.api.response.AccountResponse {

    public e() {
        super(false, 0);
    }
}
