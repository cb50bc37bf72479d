// Stand-in for the common utility library (outside code): network state from ConnectivityManager.
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public enum NetworkType {
        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5), MOBILE_5G(6), UNKNOWN(-1);

        final int nativeInt;

        NetworkType(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        public int getValue() {
            return nativeInt;
        }

        public boolean isAvailable() {
            return this != NONE && this != UNKNOWN;
        }

        public boolean isWifi() {
            return this == WIFI;
        }
    }

    /** Supplies the network type in place of the platform's. */
    public interface a {
        NetworkType getNetworkType();
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** Same as isNetworkAvailable. */
    public static boolean j(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the active network is Wi-Fi. */
    public static boolean k(Context context) {
        return h(context) == NetworkType.WIFI;
    }

    /** The type of the active network. */
    public static NetworkType h(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_5G;
            default:
                return NetworkType.MOBILE_3G;
        }
    }

    /** The active network type as a code (NetworkType values). */
    public static int c(Context context) {
        return h(context).getValue();
    }

    /** The name of a network type code: "wifi", "2g", "3g", "4g", "5g", "mobile" or "". */
    public static String a(int type) {
        if (type == NetworkType.WIFI.nativeInt) return "wifi";
        if (type == NetworkType.MOBILE_2G.nativeInt) return "2g";
        if (type == NetworkType.MOBILE_3G.nativeInt) return "3g";
        if (type == NetworkType.MOBILE_4G.nativeInt) return "4g";
        if (type == NetworkType.MOBILE_5G.nativeInt) return "5g";
        if (type == NetworkType.MOBILE.nativeInt) return "mobile";
        return "";
    }

    /** The name of the active network type. */
    public static String f(Context context) {
        return a(c(context));
    }

    /** The mobile network operator's name, or "" off a mobile network. */
    public static String b(Context context) {
        TelephonyManager manager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
