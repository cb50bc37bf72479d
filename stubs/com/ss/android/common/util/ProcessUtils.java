// Stand-in for the common SDK's process utilities (outside code).
package com.ss.android.common.util;

import android.content.Context;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        return e.a(context);
    }

    public static boolean isMainProcess(Context context) {
        return e.i(context);
    }
}
