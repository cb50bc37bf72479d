// Stand-in for the TTVideoEngine video SDK (outside code): turns the SDK's log on or off.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public class TTVideoEngineLog {
    private static volatile boolean sOn;

    public static void turnOn(int flag, int on) {
        sOn = on == 1;
    }

    public static void d(String tag, String message) {
        if (sOn) {
            Log.d(tag, message);
        }
    }
}
