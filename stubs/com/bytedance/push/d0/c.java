// Stand-in for the push SDK (outside code): whether the push SDK guards the app's start (when on,
// b.b decides in which processes the app initializes). There is no push SDK, so it is off.
package com.bytedance.push.d0;

public final class c {
    public static boolean a = false;

    private c() {
    }
}
