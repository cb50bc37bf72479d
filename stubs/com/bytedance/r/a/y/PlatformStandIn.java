// Stand-in for the third-party platform sign-in SDK (outside code): no platform app (Douyin, Toutiao, WeChat, QQ,
// the carriers' one-key sign-in) is on this device to grant anything, so every authorization is answered, a moment later on
// the main thread, with the platform's refusal; no auth code is ever handed out.
package com.bytedance.r.a.y;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.r.a.y.e0.b;

public final class PlatformStandIn {
    public static final String ERROR_CODE = "-1";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformStandIn() {
    }

    public static b refusal(String platform) {
        return new b(false, ERROR_CODE, platform + " is not available on this device");
    }

    public static void refuse(final a callback, final String platform) {
        if (callback != null) {
            MAIN.post(() -> callback.j(refusal(platform)));
        }
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
