// Stand-in for the passport (sign-in) SDK (outside code): where the app gets the passport's APIs.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.g_2;
import com.bytedance.sdk.account.api.j_2;

public final class e {
    private e() {
    }

    public static g_2 a(Context context) {
        return new com.bytedance.sdk.account.api.a(context.getApplicationContext());
    }

    public static j_2 c(Context context) {
        return new PlatformApi(context.getApplicationContext());
    }

    public static CommonApiImpl d() {
        return CommonApiImpl.instance();
    }

    public static AccountSession e(Context context) {
        return AccountSession.getInstance(context);
    }
}
