// Stand-in for the passport (sign-in) SDK (outside code): the answer to a mobile or e-mail request, carrying its data in l.
package com.bytedance.sdk.account.api.l;

public class d<T> extends com.bytedance.sdk.account.api.response.AccountResponse {
    public int e;
    public String g;
    public T l;

    public d() {
        super(false, 0);
    }

    /** True when the passport asks for a captcha before it answers. */
    public boolean b() {
        return false;
    }

    @Override
    public void refuse(int code, String message) {
        super.refuse(code, message);
        e = code;
        g = message;
    }
}
