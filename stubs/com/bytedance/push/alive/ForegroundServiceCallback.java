// Stand-in for the push SDK (outside code): once the notify manager is ready, the keep-alive service sets up its
// foreground notification.
package com.bytedance.push.alive;

import com.ss.android.message.NotifyManager;

class ForegroundServiceCallback implements NotifyManager.Callback {
    private final ForegroundService service;

    ForegroundServiceCallback(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onReady() {
        ForegroundService.initForeground(service);
    }
}
