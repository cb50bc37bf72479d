/*
 * Connects the in-house push channel to the third-party push platform framework. It reports the
 * config and availability checks as always passing. It acts on register and unregister only when
 * the requested type equals the type that ThirdPushManager assigns to this class. Registration
 * hands off to SelfPushManager and then notifies the register tracker; unregistration only hands
 * off.
 */
package com.bytedance.push.self;

import android.content.Context;

import com.bytedance.push.PushContext;
import com.bytedance.push.self.impl.SelfPushManager;
import com.bytedance.push.third.ThirdPushPlatform;
import com.bytedance.push.third.ThirdPushManager;
import com.ss.android.message.AliveHelper;

public class SelfPushAdapter implements ThirdPushPlatform {
    /**
     * -1 means the type has not been looked up yet; getMyselfPush stores the looked-up value here.
     */
    private static int MYSELF_PUSH = -1;
    private static final String TAG = "SelfPush";

    public static int getMyselfPush() {
        // If getPushType itself returns -1, the value is looked up again on every call.
        if (MYSELF_PUSH == -1) {
            MYSELF_PUSH = ThirdPushManager.getInstance(AliveHelper.getContext()).getPushType(SelfPushAdapter.class.getName());
        }
        return MYSELF_PUSH;
    }

    @Override // com.bytedance.push.third.ThirdPushPlatform
    public boolean checkThirdPushConfig(String str, Context context) throws Exception {
        return true;
    }

    @Override // com.bytedance.push.third.ThirdPushPlatform
    public boolean isPushAvailable(Context context, int i) {
        return true;
    }

    public boolean requestNotificationPermission(int i) {
        return false;
    }

    @Override // com.bytedance.push.third.ThirdPushPlatform
    public void setAlias(Context context, String str, int i) {
    }

    @Override // com.bytedance.push.third.ThirdPushPlatform
    public void trackPush(Context context, int i, Object obj) {
    }

    @Override // com.bytedance.push.third.ThirdPushPlatform
    public void registerPush(Context context, int i) {
        // A null context or a different push type makes the call do nothing.
        if (context != null && i == getMyselfPush()) {
            PushContext.getLogger().info("SelfPush", "registerPush");
            SelfPushManager.getInstance().register(context);
            // The tracker is told only after SelfPushManager.register returns; unregisterPush has
            // no matching tracker call.
            PushContext.getRegisterTracker().onRegistered(i);
        }
    }

    @Override // com.bytedance.push.third.ThirdPushPlatform
    public void unregisterPush(Context context, int i) {
        if (context != null && i == getMyselfPush()) {
            PushContext.getLogger().info("SelfPush", "unregisterPush");
            SelfPushManager.getInstance().unregister(context);
        }
    }
}
