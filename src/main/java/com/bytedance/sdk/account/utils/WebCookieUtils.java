/*
 * Static helpers for reading WebView cookies through CookieManager and for comparing or editing
 * org.json values. Every cookie lookup goes through getCookies, which splits the host's cookie
 * string on semicolons. getCookieNames and getCookieValue then split each entry on '=' to pick out
 * names or one value, and getCookieNamesForUrl first reduces a URL to its host. JSON equality
 * walks objects key by key and recurses into nested objects.
 */
package com.bytedance.sdk.account.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.token.TokenLogger;

public final class WebCookieUtils {

    /**
     * Both values must share the exact runtime class. Two JSONObjects are compared by content
     * through isJsonObjectEqual, while anything else, JSONArray included, falls back to its own
     * equals.
     */
    public static boolean isJsonEqualOrEquals(Object o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o1 == null || o2 == null)
            return false;
        if (o1.getClass() != o2.getClass())
            return false;
        if (o1 instanceof JSONObject) {
            return isJsonObjectEqual((JSONObject) o1, (JSONObject) o2);
        }
        return o1.equals(o2);
    }

    /**
     * 使cookie存储在内存时可以立即保存到文件
     */
    public static void syncCookies() {
        // Any failure is printed and swallowed, so callers never see an exception from a sync.
        try {
            CookieSyncManager.getInstance().sync();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * get all cookie keys
     */
    public static String getCookieNames(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String[] cookie = getCookies(host);
        if (cookie == null || cookie.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = 0;
        for (int i = 0; i < cookie.length; i++) {
            if (!TextUtils.isEmpty(cookie[i])) {
                // String.split drops trailing empty parts, so an entry like "d=" yields one part
                // and is skipped, just like an entry with no '='; for "a=1; b=2; c" the result is
                // "a,b".
                String[] split = cookie[i].split("=");
                if (split.length >= 2) {
                    if (size > 0) {
                        sb.append(",");
                    }
                    sb.append(split[0].trim());
                    size++;
                }
            }
        }
        return sb.toString();
    }

    /**
     * get all cookie keys
     */
    public static String getCookieNamesForUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A URL without a host gives a null domain, which getCookieNames turns into an empty
        // string.
        String domain = Uri.parse(url).getHost();
        TokenLogger.log("Utils", String.format("getAllCookieForDomainKeys, domain for %s is %s", url, domain));
        return getCookieNames(domain);
    }

    /**
     * Returns the host's cookies as trimmed "name=value" entries, or null when there are none or
     * CookieManager throws, so callers must check for null.
     */
    public static String[] getCookies(String host) {
        String cookie = null;
        try {
            cookie = CookieManager.getInstance().getCookie(host);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String[] cookieArray = null;
        if (!TextUtils.isEmpty(cookie)) {
            cookieArray = cookie.split(";");
        }
        if (cookieArray != null) {
            for (int i = 0; i < cookieArray.length; i++) {
                if (cookieArray[i] != null) {
                    cookieArray[i] = cookieArray[i].trim();
                }
            }
        }
        return cookieArray;
    }

    /**
     * get value of a specific key
     */
    public static String getCookieValue(String host, String key) {
        String[] cookie = getCookies(host);
        if (cookie == null || cookie.length == 0) {
            return "";
        }
        for (int i = 0; i < cookie.length; i++) {
            if (!TextUtils.isEmpty(cookie[i])) {
                // The limit of 2 keeps any further '=' inside the value, so "t=a=b" yields "a=b".
                // Names match case-insensitively, the first match wins, and a missing key gives an
                // empty string.
                String[] split = cookie[i].split("=", 2);
                if (split.length >= 2 && split[0] != null) {
                    if (split[0].trim().equalsIgnoreCase(key)) {
                        return split[1];
                    }
                }
            }
        }
        return "";
    }

    /**
     * Appends path and then a trailing slash, so "base/" and "v1" give "base/v1/". An empty path
     * returns url unchanged, and a null url with a non-empty path throws NullPointerException.
     */
    public static String appendPath(String url, String path) {
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        return new StringBuilder(url).append(path).append("/").toString();
    }

    public static boolean isJsonObjectEqual(JSONObject o1, JSONObject o2) {
        if (o1 == o2)
            return true;
        if (o1 == null || o2 == null)
            return false;
        // Equal sizes, plus every key of o1 being found in o2 with an equal value, mean o2 has no
        // extra keys, so one pass over o1 is enough.
        if (o1.length() != o2.length())
            return false;
        Iterator<String> keys = o1.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value1 = o1.opt(key);
            Object value2 = o2.opt(key);
            // opt returns null only for an absent key. A key present with a JSON null holds
            // JSONObject.NULL, which is then compared by class and equals like any other value.
            if (value2 == null)
                return false;
            if (value1.getClass() != value2.getClass())
                return false;
            if (value1 instanceof JSONObject) {
                if (!isJsonObjectEqual((JSONObject) value1, (JSONObject) value2))
                    return false;
            } else {
                if (!value1.equals(value2))
                    return false;
            }
        }
        return true;
    }

    public static JSONArray removeJsonArrayItem(@NonNull JSONArray jsonArray, int index)
            throws JSONException{
        // JSONArray.remove exists from KITKAT on and edits the array in place. Earlier versions
        // get a new array without the item, so callers must use the return value rather than the
        // argument.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            jsonArray.remove(index);
            return jsonArray;
        }else {
            // Only the pre-KITKAT path checks the range itself, throwing IndexOutOfBoundsException
            // for an index below 0 or at least the length.
            if(index < 0 || index > jsonArray.length() - 1){
                throw new IndexOutOfBoundsException();
            }
            final JSONArray newJsonArray = new JSONArray();
            for(int i = 0; i < jsonArray.length(); i++){
                if(i != index){
                    newJsonArray.put(jsonArray.get(i));
                }
            }
            return newJsonArray;
        }
    }
}
