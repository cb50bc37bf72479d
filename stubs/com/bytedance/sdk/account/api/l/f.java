// Stand-in for the passport (sign-in) SDK (outside code): the answer to a platform sign-in or bind request.
package com.bytedance.sdk.account.api.l;

public class f extends com.bytedance.sdk.account.api.response.AuthResponse {
    public int e;
    public int f;
    public String h;
    public String q;
    public String r;
    public String s;
    public String t;
    public String u;

    public f() {
        super(false, 0);
    }

    public f(boolean success, int errorCode) {
        super(success, errorCode);
        e = errorCode;
        f = errorCode;
    }

    @Override
    public void refuse(int code, String message) {
        super.refuse(code, message);
        e = code;
        f = code;
        h = message;
    }
}
