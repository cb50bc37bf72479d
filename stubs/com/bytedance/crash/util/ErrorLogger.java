// Stand-in for the crash SDK's own-error reporter (outside code): the error goes to the Android log.
package com.bytedance.crash.util;

import android.util.Log;

public class ErrorLogger {
    public static void reportError(Throwable throwable) {
        Log.e("Npth", "internal error", throwable);
    }
}
