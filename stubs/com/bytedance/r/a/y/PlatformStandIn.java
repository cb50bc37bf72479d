// Stand-in for the third-party platform sign-in SDK (outside code): no platform app (Douyin, Toutiao, WeChat, QQ,
// the carriers' one-key sign-in) is on this device to grant anything, so every authorization is answered, a moment later on
// the main thread, with the platform's refusal. Douyin and Toutiao requests go to an activity of this device that answers
// ACTION_AUTHORIZE for the platform when one does; its answer comes to the request's entry activity, which hands it to
// the request's callback (an auth code, which the passport stand-in still refuses, or the platform's error).
package com.bytedance.r.a.y;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.r.a.y.e0.b;
import com.bytedance.r.a.y.e0.g_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformStandIn {
    public static final String ERROR_CODE = "-1";

    public static final String ACTION_AUTHORIZE = "com.bytedance.sdk.account.platform.AUTHORIZE";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Requests sent to a platform app, by the entry activity its answer comes to. */
    private static final Map<String, a> WAITING = new ConcurrentHashMap<>();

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

    /** Whether an app of this device answers the platform's authorizations. */
    public static boolean answers(Activity activity, String platform) {
        return activity.getPackageManager().resolveActivity(new Intent(ACTION_AUTHORIZE).addCategory(platform), 0) != null;
    }

    /**
     * Sends the request to the platform's app (ACTION_AUTHORIZE, category platform); it is refused when no app answers
     * or when it names no entry activity for the answer.
     */
    public static void authorize(Activity activity, g_2 request, a callback, String platform) {
        if (request.callerLocalEntry == null || !answers(activity, platform)) {
            refuse(callback, platform);
            return;
        }
        WAITING.put(request.callerLocalEntry, callback);
        activity.startActivity(new Intent(ACTION_AUTHORIZE).addCategory(platform)
                .putExtra("caller_local_entry", request.callerLocalEntry).putExtra("state", request.state));
    }

    /** The platform app's answer to the entry activity: "auth_code", or "error_code", "error_msg" and "cancelled". */
    public static void answer(Activity entry) {
        a callback = WAITING.remove(entry.getClass().getName());
        Bundle answer = entry.getIntent().getExtras();
        if (callback == null || answer == null) {
            return;
        }
        if (answer.containsKey("auth_code")) {
            callback.k(answer);
        } else {
            callback.j(new b(answer.getBoolean("cancelled"), answer.getString("error_code", ERROR_CODE), answer.getString("error_msg")));
        }
    }
}
