// Stand-in for the push SDK (outside code): the companion service the keep-alive service starts beside its
// foreground notification; it only keeps the push process running.
package com.ss.android.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotifyIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
