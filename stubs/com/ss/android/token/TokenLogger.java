// Stand-in for the session token SDK of the passport (outside code): its log and the hosts whose cookies carry the session.
package com.ss.android.token;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TokenLogger {
    private static volatile List<String> cookieHosts = Collections.emptyList();

    private TokenLogger() {
    }

    public static void setCookieHosts(List<String> hosts) {
        cookieHosts = hosts == null ? Collections.<String>emptyList() : new ArrayList<>(hosts);
    }

    public static List<String> getCookieHosts() {
        return cookieHosts;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
