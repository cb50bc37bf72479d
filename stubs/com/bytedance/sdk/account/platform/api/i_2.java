// Stand-in for the third-party platform sign-in SDK (outside code): the WeChat authorization service.
package com.bytedance.sdk.account.platform.api;

public interface i_2 {
    void h(String scope, String state, com.bytedance.r.a.y.a callback);

    void onDestroy();
}
