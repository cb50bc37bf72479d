/*
 * URL matching helpers, and parsers for the JSON settings that feed them. The getters turn a JSON
 * array, or an object whose keys map to 1, into a list of strings or compiled regex patterns. They
 * return null when the key holds no value of the expected type or parsing throws. isHostInList
 * tests a URL's host against a host list, and isUrlMatched tests its text against keywords and its
 * path against patterns; both answer false for an empty URL.
 */
package com.bytedance.apm.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bytedance.base.util.CollectionHelper;
import com.bytedance.base.util.JsonChecks;

/**
 * tools class for url parser
 */
public class UrlUtils {

    @Nullable
    public static JSONObject getJsonObject(JSONObject base, String key) {
        if (base == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return base.optJSONObject(key);
    }

    public static boolean isHostInList(String url, List<String> hostList) {
        if (CollectionHelper.isEmpty(hostList) || TextUtils.isEmpty(url)) {
            return false;
        }

        try {

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            for (String hostInList : hostList) {
                // Hosts compare case-insensitively and must match whole, so a subdomain does not
                // match its parent domain. A URL without a host ends in the catch and gives false.
                if (host.equalsIgnoreCase(hostInList)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            //nothing
        }

        return false;
    }

    /**
     * Returns whether the url contains one of the keywords or its path matches one of the patterns.
     */
    public static boolean isUrlMatched(String url, List<String> urlContainLists, List<Pattern> urlPathList) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // hit keyword first.
        if (!CollectionHelper.isEmpty(urlContainLists)) {
            for (String keyword : urlContainLists) {
                if (url.contains(keyword)) {
                    return true;
                }
            }
        }

        try {
            URI uri = new URI(url);
            // Only the path is matched, and matches() needs the pattern to cover all of it: a path
            // of /a/b matches /a/.* but not a/b, and the query is never seen. A URI syntax error
            // ends in the catch and gives false.
            String path = uri.getPath();
            if (!CollectionHelper.isEmpty(urlPathList)) {
                for (Pattern regex : urlPathList) {
                    if (regex.matcher(path).matches()) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            //nothing
        }

        return false;
    }

    @Nullable
    public static List<String> getStringList(JSONObject base, String key) {
        try {
            JSONArray array = base.optJSONArray(key);
            if (JsonChecks.isArrayEmpty(array)) {
                return null;
            }
            int length = array.length();
            List<String> ret = new ArrayList<>(length);

            for (int i = 0; i < length; i++) {
                // Empty strings are dropped, so the list can be shorter than the array; an element
                // getString cannot read makes the whole method return null.
                String value = array.getString(i);
                if (!TextUtils.isEmpty(value)) {
                    ret.add(value);
                }
            }
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static List<String> getEnabledKeys(JSONObject base, String key) {
        try {
            JSONObject obj = base.optJSONObject(key);
            if (JsonChecks.isObjectEmpty(obj)) {
                return null;
            }
            List<String> ret = new ArrayList<>();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String k = it.next();
                // Only keys whose value reads as the integer 1 are kept, so {"a":1,"b":0} gives
                // [a]; a missing or non-numeric value counts as 0.
                if (obj.optInt(k) == 1) {
                    ret.add(k);
                }
            }

            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static List<Pattern> getEnabledPatterns(JSONObject base, String key) {
        try {
            JSONObject obj = base.optJSONObject(key);
            if (JsonChecks.isObjectEmpty(obj)) {
                return null;
            }
            List<Pattern> ret = new ArrayList<>();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String k = it.next();
                if (obj.optInt(k) == 1) {
                    // The key itself is the regex; one invalid pattern makes compile throw, and
                    // the method then returns null rather than the valid patterns.
                    ret.add(Pattern.compile(k));
                }
            }

            return ret;
        } catch (Exception e) {
            return null;
        }
    }


    @Nullable
    public static List<Pattern> getPatternList(JSONObject base, String key) {
        try {
            JSONArray array = base.optJSONArray(key);
            // A missing or empty array gives null rather than an empty list.
            if (array == null || array.length() <= 0) {
                return null;
            }
            int length = array.length();
            List<Pattern> ret = new ArrayList<>(length);

            for (int i = 0; i < length; i++) {
                String value = array.getString(i);
                if (!TextUtils.isEmpty(value)) {
                    // Each non-empty element is compiled as a regex; a single bad pattern discards
                    // the whole list and returns null.
                    ret.add(Pattern.compile(value));
                }
            }
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

}
