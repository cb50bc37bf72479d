// Stand-in for the AppLog analytics SDK (outside code): puts the common request parameters into a map.
package com.ss.android.common.applog;

import java.util.Map;

public final class NetUtil {
    private NetUtil() {
    }

    public static void putCommonParams(Map<String, String> params, boolean checkLocale) {
        AppLog.putCommonParams(params);
    }
}
