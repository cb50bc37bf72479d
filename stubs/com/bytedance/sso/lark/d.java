// Stand-in for the Lark SSO login SDK (outside code; a sign-in service): the client. It keeps the
// callbacks the app registers and grants no sign-in, since it can check none.
package com.bytedance.sso.lark;

public final class d {
    private static final d INSTANCE = new d();
    private b loginCallback;
    private a timestampListener;

    private d() {
    }

    public static d c() {
        return INSTANCE;
    }

    public void d(b loginCallback, a timestampListener) {
        this.loginCallback = loginCallback;
        this.timestampListener = timestampListener;
    }
}
