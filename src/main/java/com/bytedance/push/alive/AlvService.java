/*
 * Base service that cannot be bound, since onBind returns null, and that starts the AliveManager
 * singleton when the service is created.
 */
package com.bytedance.push.alive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class AlvService extends Service {

    public AlvService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AliveManager.getInstance(getApplicationContext()).start();
    }
}
