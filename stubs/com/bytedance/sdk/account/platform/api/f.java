// Stand-in for the third-party platform sign-in SDK (outside code): the carriers' one-key sign-in service.
package com.bytedance.sdk.account.platform.api;

public interface f {
    void c(com.bytedance.r.a.y.e0.a callback);

    void b(com.bytedance.r.a.y.n listener);

    /** The carrier, or "" when none answers. */
    String i();
}
