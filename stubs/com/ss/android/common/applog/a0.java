// Stand-in for the AppLog analytics SDK (outside code): adds the common parameters to request headers.
package com.ss.android.common.applog;

import java.util.Map;

public final class a0 {
    private a0() {
    }

    public static void h(Map<String, String> headers, boolean checkLocale) {
        AppLog.putCommonParams(headers);
    }
}
