// Stand-in for the push SDK's debug logger (outside code): debug lines go to the Android log when its
// "PushLogger" tag is loggable at DEBUG.
package com.bytedance.push.logger;

import android.util.Log;

public class PushLogger {
    private static final String TAG = "PushLogger";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
