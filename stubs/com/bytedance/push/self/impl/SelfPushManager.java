// Stand-in for the push SDK's self channel manager (outside code): registering the self channel starts its
// message service (BDPushService) and the keep-alive service (ForegroundService); unregistering stops both.
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.Intent;

import com.bytedance.push.alive.ForegroundService;

public final class SelfPushManager {
    private static final SelfPushManager INSTANCE = new SelfPushManager();

    public static SelfPushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        context.startService(new Intent(context, BDPushService.class));
        context.startService(new Intent(context, ForegroundService.class));
    }

    public void unregister(Context context) {
        context.stopService(new Intent(context, BDPushService.class));
        context.stopService(new Intent(context, ForegroundService.class));
    }
}
