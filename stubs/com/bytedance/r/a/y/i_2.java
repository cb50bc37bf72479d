// Stand-in for the third-party platform sign-in SDK (outside code): extra data of a platform sign-in.
package com.bytedance.r.a.y;

public final class i_2 {
    private i_2() {
    }

    public static class a {
    }
}
