// Stand-in for the passport (sign-in) SDK (outside code): the answer to setting a password with a ticket.
package com.bytedance.sdk.account.api.o;

public class f extends com.bytedance.sdk.account.api.response.AccountResponse {

    public f() {
        super(false, 0);
    }
}
