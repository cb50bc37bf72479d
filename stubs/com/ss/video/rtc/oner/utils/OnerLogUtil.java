// Stand-in for the Oner RTC SDK (outside code): its log helper, writing to the Android log.
package com.ss.video.rtc.oner.utils;

import android.util.Log;

public class OnerLogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
