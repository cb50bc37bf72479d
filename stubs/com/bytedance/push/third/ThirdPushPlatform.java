// Stand-in for the push SDK (outside code): one push channel (platform) the SDK registers the device with.
package com.bytedance.push.third;

import android.content.Context;

public interface ThirdPushPlatform {
    boolean checkThirdPushConfig(String tag, Context context) throws Exception;

    boolean isPushAvailable(Context context, int type);

    void setAlias(Context context, String alias, int type);

    void trackPush(Context context, int type, Object extra);

    void registerPush(Context context, int type);

    void unregisterPush(Context context, int type);
}
