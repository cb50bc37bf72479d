// Stand-in for the AppLog SDK (outside code): the common parameters of the app's requests, as AppLog keeps them.
package com.ss.android.common.params;

import com.ss.android.common.applog.AppLog;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CommonParamsProvider {
    private static final CommonParamsProvider INSTANCE = new CommonParamsProvider();

    private CommonParamsProvider() {
    }

    public static CommonParamsProvider getInstance() {
        return INSTANCE;
    }

    /** A new map of the parameters each call; the same for GET and POST requests. */
    public Map<String, String> getCommonParams(boolean post) {
        Map<String, String> params = new LinkedHashMap<>();
        AppLog.putCommonParams(params);
        return params;
    }
}
