// Stand-in for the APM SDK (outside code): thread helpers.
package com.bytedance.apm.util;

import android.os.Looper;

public final class w {
    private w() {
    }

    /** True on the main thread. */
    public static boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
