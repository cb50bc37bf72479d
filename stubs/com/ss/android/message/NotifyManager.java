// Stand-in for the push SDK's notify manager (outside code): runs the push services' callbacks on the main
// thread once they are added.
package com.ss.android.message;

import android.os.Handler;
import android.os.Looper;

public final class NotifyManager {
    private static NotifyManager instance;
    private final Handler handler;

    /** Called on the main thread when the manager is ready for the service that added it. */
    public interface Callback {
        void onReady();
    }

    private NotifyManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized NotifyManager getInstance() {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void addCallback(Callback callback) {
        handler.post(callback::onReady);
    }
}
