// Stand-in for the APM SDK (outside code): the active network type, handed on to the common utility.
package com.bytedance.apm.util;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

public final class l_2 {
    private l_2() {
    }

    public static NetworkUtils.NetworkType a(Context context) {
        return NetworkUtils.h(context);
    }
}
