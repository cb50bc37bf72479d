/*
 * Writes a string to the debug log in consecutive pieces of at most 3072 characters, so long text
 * appears as several entries in order.
 */
package com.bytedance.apm.util;

import android.util.Log;

public class LogUtils {

    private static final int LOG_MAX_LENGTH = 3 * 1024; //3k

    public static void logLong(String TAG, String value) {

        if (TAG == null || TAG.length() == 0
                || value == null || value.length() == 0) {
            return;
        }

        long length = value.length();
        if (length <= LOG_MAX_LENGTH) {
            Log.d(TAG, value);
            return;
        }

        // For 7000 characters, two 3072-character entries are logged here, and the remaining 856
        // go out in the final Log.d below.
        while (value.length() > LOG_MAX_LENGTH) {
            String logContent = value.substring(0, LOG_MAX_LENGTH);
            value = value.substring(LOG_MAX_LENGTH); //反复使用value
            Log.d(TAG, logContent);
        }

        Log.d(TAG, value);
    }

}
