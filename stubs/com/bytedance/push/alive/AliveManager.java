// Stand-in for the push SDK's keep-alive manager (outside code). Push is an outside service: the stand-in only
// records that a keep-alive service has started it, one manager per process.
package com.bytedance.push.alive;

import android.content.Context;

public class AliveManager {
    private static AliveManager instance;
    private boolean started;

    public static synchronized AliveManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliveManager();
        }
        return instance;
    }

    public void start() {
        started = true;
    }
}
