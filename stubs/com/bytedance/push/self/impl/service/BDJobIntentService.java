// Stand-in for the push SDK's job intent service (outside code): each started intent is handed to onHandleWork
// on the service's worker thread.
package com.bytedance.push.self.impl.service;

import android.app.IntentService;
import android.content.Intent;

public abstract class BDJobIntentService extends IntentService {
    public BDJobIntentService() {
        super("BDJobIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onHandleWork(intent);
    }

    protected void onHandleWork(Intent intent) {
    }
}
