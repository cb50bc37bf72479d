// Stand-in for the websocket channel SDK (outside code): the SDK's channel service. The app's connection runs
// through WsChannelClient; this service only answers being started and bound.
package com.bytedance.common.wschannel.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WsChannelService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
