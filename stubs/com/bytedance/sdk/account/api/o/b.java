// Stand-in for the passport (sign-in) SDK (outside code): the answer to a request sent with a code.
package com.bytedance.sdk.account.api.o;

public class b extends com.bytedance.sdk.account.api.response.AccountResponse {

    public b() {
        super(false, 0);
    }
}
