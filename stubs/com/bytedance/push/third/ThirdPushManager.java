// Stand-in for the push SDK's channel manager (outside code): the push channels the SDK is configured with, by
// adapter class name; a channel's type is its place in that list. registerPush creates each available adapter
// and registers it.
package com.bytedance.push.third;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThirdPushManager {
    private static ThirdPushManager instance;
    private final List<String> platforms = new CopyOnWriteArrayList<>();

    public static synchronized ThirdPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdPushManager();
        }
        return instance;
    }

    public void addPlatform(String adapterClassName) {
        if (!platforms.contains(adapterClassName)) {
            platforms.add(adapterClassName);
        }
    }

    /** The channel type of an adapter, or -1 when it is not configured. */
    public int getPushType(String adapterClassName) {
        return platforms.indexOf(adapterClassName);
    }

    public void registerPush(Context context) {
        for (int type = 0; type < platforms.size(); type++) {
            try {
                ThirdPushPlatform platform = (ThirdPushPlatform) Class.forName(platforms.get(type)).newInstance();
                if (platform.checkThirdPushConfig("ThirdPushManager", context) && platform.isPushAvailable(context, type)) {
                    platform.registerPush(context, type);
                }
            } catch (Exception e) {
                android.util.Log.w("ThirdPushManager", "cannot register " + platforms.get(type), e);
            }
        }
    }
}
