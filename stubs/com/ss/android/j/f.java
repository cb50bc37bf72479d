// Stand-in for the passport (sign-in) SDK (outside code): sets the account SDK up with the app's options and
// config; the session then lives in the app's context.
package com.ss.android.j;

import com.bytedance.sdk.account.impl.AccountSession;

public final class f {
    private static volatile com.ss.android.f options = new com.ss.android.f();
    private static volatile IAccountSdkConfig config;

    private f() {
    }

    public static void l(com.ss.android.f sdkOptions) {
        options = sdkOptions;
    }

    public static void j(IAccountSdkConfig sdkConfig) {
        config = sdkConfig;
        AccountSession.getInstance(sdkConfig.getApplicationContext());
    }

    public static com.ss.android.f getOptions() {
        return options;
    }

    public static IAccountSdkConfig getConfig() {
        return config;
    }
}
