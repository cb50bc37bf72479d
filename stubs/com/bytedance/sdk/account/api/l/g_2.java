// Stand-in for the passport (sign-in) SDK (outside code): the answer to registering with a phone code.
package com.bytedance.sdk.account.api.l;

public class g_2 extends com.bytedance.sdk.account.api.response.AccountResponse {

    public g_2() {
        super(false, 0);
    }
}
