// Stand-in for the push SDK (outside code): whether the app may initialize in this process. The
// push SDK's own processes end in ":push"; the app initializes everywhere else.
package com.bytedance.push.d0;

import android.app.Application;

import com.ss.android.common.util.e;

public final class b {
    private b() {
    }

    public static boolean b(Application application) {
        String process = e.a(application);
        return process == null || !process.endsWith(":push");
    }
}
