/*
 * Default bodies for the two PullService operations that need the v2 pull service. Each one only
 * logs a warning, and enableSdkPullDefault always returns false.
 */
package com.ss.android.pull.api.contract;

import android.content.Context;

import com.ss.android.pull.util.PullLog;

public final class PullServiceKt {
    public static void  requestAndShowContentDefault(PullService service, String scene) {
        PullLog.logWarn("PullService", "[requestAndShowContent]error because cur is not v2 pull Service,scene:" + scene);
    }

    public static boolean enableSdkPullDefault(PullService service, Context context) {
        PullLog.logWarn("PullService", "[enableSdkPull]return false because cur is not v2 pull Service");
        return false;
    }


}
