// Stand-in for the base network utilities of the socialbase SDK (outside code), written from their callers.
package com.ss.android.socialbase.basenetwork.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** The device's connection as ConnectivityManager reports it, and URL parameter helpers. */
public final class BaseNetworkUtils {
    /** The kinds of connection; value is what the app sends on (e.g. to its Flutter side). */
    public enum NetworkType {
        NONE(0),
        MOBILE(1),
        WIFI(2),
        OTHER(3);

        public final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How a request body is compressed before it is sent. */
    public enum CompressType {
        NONE,
        GZIP,
        DEFLATER
    }

    private BaseNetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static boolean isMobile(Context context) {
        return getNetworkType(context) == NetworkType.MOBILE;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }

    /** The URL with the pairs appended as encoded query parameters; pairs with a null value are left out. */
    public static String appendParams(String url, List<Pair<String, String>> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        for (Pair<String, String> param : params) {
            if (param.first == null || param.second == null) {
                continue;
            }
            try {
                builder.append(separator).append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.second, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
            separator = '&';
        }
        return builder.toString();
    }

    /** The SDK's check of a response body; the stand-in knows no rule to check, so every body passes. */
    public static void checkResponse(String body) {
    }
}
