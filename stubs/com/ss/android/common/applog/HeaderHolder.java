// Stand-in for the AppLog analytics SDK (outside code): a copy of its header (ids and app values).
package com.ss.android.common.applog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class HeaderHolder {
    private HeaderHolder() {
    }

    public static JSONObject getHeaderCopy() {
        Map<String, String> header = new HashMap<>();
        AppLog.H0(header);
        return new JSONObject(header);
    }
}
