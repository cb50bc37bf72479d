// Stand-in for the push SDK (outside code): what the self channel service does with an intent it is started
// with. A message the channel received (extra "message_data") is handed to SelfPushMessageHandler.
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.push.self.SelfPushMessageHandler;

public final class PushServiceDelegate {
    private static PushServiceDelegate instance;
    private final Context context;

    private PushServiceDelegate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushServiceDelegate getInstance(Context context) {
        if (instance == null) {
            instance = new PushServiceDelegate(context);
        }
        return instance;
    }

    public void handleIntent(Intent intent) {
        String message = intent == null ? null : intent.getStringExtra("message_data");
        if (!TextUtils.isEmpty(message)) {
            context.startService(new Intent(context, SelfPushMessageHandler.class).putExtra("message_data", message));
        }
    }
}
