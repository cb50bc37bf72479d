// Stand-in for the Lark SSO login SDK (outside code; a sign-in service): the listener told the
// server timestamp of a sign-in.
package com.bytedance.sso.lark;

public abstract class a {
    public void f(long timestamp) {
    }
}
