// Stand-in for the push SDK (outside code): keeps the keep-alive service's foreground notification while the
// service runs and removes it when the service stops.
package com.bytedance.push.alive;

import android.app.Service;
import android.content.Context;
import android.os.Handler;

public class ForegroundNotificationHelper {
    private final Service service;
    private final Handler handler;
    private boolean started;

    public ForegroundNotificationHelper(Service service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    public void start(Context context) {
        started = true;
    }

    public void stop(Context context) {
        if (started) {
            started = false;
            handler.post(() -> service.stopForeground(true));
        }
    }
}
