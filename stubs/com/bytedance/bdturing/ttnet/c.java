// Stand-in for the BdTuring captcha SDK (outside code): its network hook, which asks for a verification when an
// answer of the app's API says one is needed. With no verification service to answer, it stays off.
package com.bytedance.bdturing.ttnet;

public final class c {
    private static volatile boolean enabled;

    private c() {
    }

    public static void g() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
