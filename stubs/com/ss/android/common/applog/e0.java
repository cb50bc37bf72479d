// Stand-in for the AppLog analytics SDK (outside code): starts it with a configuration and reads its header.
package com.ss.android.common.applog;

import java.util.Map;

public final class e0 {
    private e0() {
    }

    /** Starts AppLog with this configuration (registers the device). */
    public static void g(g0 config) {
        AppLog.start(config);
    }

    /** The device id, or null before registration. */
    public static String e() {
        String did = AppLog.I0();
        return did == null || did.isEmpty() ? null : did;
    }

    /** Puts the header values (ids, app values) into a map. */
    public static void d(Map<String, String> header) {
        AppLog.H0(header);
    }
}
