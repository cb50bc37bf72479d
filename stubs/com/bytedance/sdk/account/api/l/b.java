// Stand-in for the passport (sign-in) SDK (outside code): the answer to an unbind request.
package com.bytedance.sdk.account.api.l;

public class b extends com.bytedance.sdk.account.api.response.AccountResponse {
    public boolean c;

    public b() {
        super(false, 0);
    }

    public b(boolean success, int errorCode) {
        super(success, errorCode);
        c = success;
    }

    @Override
    public void refuse(int code, String message) {
        super.refuse(code, message);
        c = false;
    }
}
