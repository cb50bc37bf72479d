/*
 * Network helpers: HTTP connections are opened through an optional factory installed with
 * setHttpFactory, or through URL.openConnection when none is set. Connectivity is read from the
 * system ConnectivityManager to tell whether any network, or Wi-Fi in particular, is active. The
 * two static fields are shared by every caller in the process.
 */
package com.bytedance.apm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Desc NetWorkUtils
 */
public class NetworkUtils2 {

    private static final com.bytedance.common.utility.NetworkUtils.NetworkType NETWORK_TYPE_UNKNOWN = com.bytedance.common.utility.NetworkUtils.NetworkType.UNKNOWN;
    private static com.bytedance.common.utility.NetworkUtils.a networkTypeListener;
    private static com.bytedance.apm.net.HttpConnectionFactory httpFactory;

    public static HttpURLConnection openConnection2(String uri) throws IOException {
        // The field is read once into a local, so a concurrent setHttpFactory call cannot swap it
        // between the null check and the call.
        com.bytedance.apm.net.HttpConnectionFactory factory = httpFactory;
        if (factory == null) {
            // The uri's scheme must give an HttpURLConnection, such as http or https, or the cast
            // throws ClassCastException.
            return (HttpURLConnection) new URL(uri).openConnection();
        }
        return factory.openConnection(uri);

    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Any exception, for example from a null context, is reported as not connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Is the Wi-Fi network connected return: true-connected，false-disconnect
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // The active network must be available; isNetworkConnected tests isConnected instead.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                com.bytedance.common.utility.NetworkUtils.a listener = networkTypeListener;
                // When networkTypeListener is set and its getNetworkType is not NONE, that value
                // decides the result; otherwise the active NetworkInfo type is compared with
                // TYPE_WIFI.
                if (listener != null && listener.getNetworkType() != com.bytedance.common.utility.NetworkUtils.NetworkType.NONE) {
                    return networkTypeListener.getNetworkType() == com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI;
                }
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Passing null restores the plain URL.openConnection path in openConnection2.
     */
    public static void setHttpFactory(com.bytedance.apm.net.HttpConnectionFactory factory) {
        httpFactory = factory;
    }

}
