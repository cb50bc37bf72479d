// Stand-in for the push SDK (outside code): the self channel service's binder, keeping the push apps that
// registered with it.
package com.bytedance.push.self.impl;

import android.os.RemoteCallbackList;

import com.bytedance.push.self.INotifyService;
import com.bytedance.push.self.IPushAppCallback;

public class PushServiceBinder extends INotifyService.NotifyServiceStub {
    private final RemoteCallbackList<IPushAppCallback> apps = new RemoteCallbackList<>();

    public PushServiceBinder(BDPushService service) {
        attachInterface(this, "com.bytedance.push.self.INotifyService");
    }

    @Override
    public void registerPushApp(IPushAppCallback callback) {
        if (callback != null) {
            apps.register(callback);
        }
    }

    @Override
    public void unregisterPushApp(IPushAppCallback callback) {
        if (callback != null) {
            apps.unregister(callback);
        }
    }

    public int getRegisteredAppCount() {
        return apps.getRegisteredCallbackCount();
    }
}
