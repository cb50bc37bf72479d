/*
 * A background job that reads a push payload from the "message_data" extra of each work intent and
 * hands it, tagged with the self-push type, to the shared message handler. A missing or empty
 * payload is logged and dropped, and a null intent is ignored.
 */
package com.bytedance.push.self;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.push.PushContext;
import com.bytedance.push.self.impl.service.BDJobIntentService;

public class SelfPushMessageHandler extends BDJobIntentService {
    @Override // com.bytedance.push.self.impl.service.BDJobIntentService
    protected final void onHandleWork(Intent intent) {
        super.onHandleWork(intent);
        if (intent != null) {
            String stringExtra = intent.getStringExtra("message_data");
            if (TextUtils.isEmpty(stringExtra)) {
                PushContext.getLogger().warn("SelfPush", "msg is null, drop!");
                return;
            }
            // The type comes from SelfPushAdapter.getMyselfPush, the same value that registerPush
            // and unregisterPush compare against.
            PushContext.getMessageHandler().handleMessage(stringExtra, SelfPushAdapter.getMyselfPush());
        }
    }
}
