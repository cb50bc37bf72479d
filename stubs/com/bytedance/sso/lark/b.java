// Stand-in for the Lark SSO login SDK (outside code; a sign-in service): the login result callback.
package com.bytedance.sso.lark;

public class b {
}
