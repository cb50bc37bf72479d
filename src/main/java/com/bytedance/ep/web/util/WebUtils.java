/*
 * Small helpers for server JSON replies and URL checks.
 */
package com.bytedance.ep.web.util;

import android.util.Patterns;

import com.bytedance.common.utility.p;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUtils {

    public static boolean isSuccessResponse(JSONObject json) throws JSONException {
        // True only for a non-null object whose "message" equals "success" exactly.
        return json != null && "success".equals(json.optString("message"));
    }

    public static boolean isWebUrl(String url) {
        if (p.f(url)) {
            return false;
        }
        // The whole string must match Patterns.WEB_URL, not just contain a URL.
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
