// Stand-in for the websocket channel SDK's service (outside code): the Android service that hosts the
// channel in the real SDK. Here the connection lives in WsChannelClient, so the service only keeps running.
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
