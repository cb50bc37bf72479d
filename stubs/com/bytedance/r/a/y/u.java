// Stand-in for the third-party platform sign-in SDK (outside code): the common setup of the platform SDK.
package com.bytedance.r.a.y;

public final class u {
    private u() {
    }

    public static void a() {
    }
}
