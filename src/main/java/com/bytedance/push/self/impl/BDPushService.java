/*
 * An Android service that returns one INotifyService binder to every client that binds to it and
 * passes each start intent to PushServiceDelegate.
 */
package com.bytedance.push.self.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.self.INotifyService;
import com.ss.android.pushmanager.config.service.PushServiceConfig;
import com.ss.android.ug.bus.ServiceBus;

public class BDPushService extends Service implements WeakHandler.IHandler {
    /**
     * Created once per service instance with the service passed in, so every bind gets this same
     * binder.
     */
    private INotifyService.NotifyServiceStub notifyBinder = new PushServiceBinder(this);

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.notifyBinder;
    }

    @Override // com.bytedance.common.utility.collection.WeakHandler.IHandler
    public void handleMsg(Message message) {
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is handed on before the return mode is chosen; the system can pass a null
        // intent when it restarts a sticky service.
        PushServiceDelegate.getInstance(this).handleIntent(intent);
        int defaultStartMode = super.onStartCommand(intent, flags, startId);
        // Configuration can force START_NOT_STICKY, so the system does not recreate the service
        // after killing it; otherwise super's mode is kept.
        if (ServiceBus.getService(PushServiceConfig.class).isStartNotSticky()) {
            return Service.START_NOT_STICKY;
        }
        return defaultStartMode;
    }
}
