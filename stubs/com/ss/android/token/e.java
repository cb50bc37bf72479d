// Stand-in for the session token SDK of the passport (outside code): its entry points. It holds the domains and the config;
// an expired session is ended on this device (no check is needed to sign out) and reported through the callback.
package com.ss.android.token;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.AccountEvent;
import com.bytedance.sdk.account.impl.AccountSession;
import com.ss.android.token.a.a_2;
import com.ss.android.token.a.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class e {
    private static volatile List<String> hosts = Collections.emptyList();
    private static volatile c config;
    private static volatile Context appContext;

    private e() {
    }

    /** The domains whose requests carry the session token. */
    public static void b(List<String> domains) {
        hosts = domains == null ? Collections.<String>emptyList() : new ArrayList<>(domains);
    }

    public static List<String> getHosts() {
        return hosts;
    }

    public static void i(Context context, c tokenConfig) {
        appContext = context.getApplicationContext();
        config = tokenConfig;
    }

    /** Ends the session that a request to urlPath found expired. */
    public static void s(String urlPath, List<d> headers, boolean logout, final a_2 callback) {
        Context context = appContext;
        if (logout && context != null) {
            AccountSession.getInstance(context).clear(AccountEvent.TYPE_SESSION_EXPIRED);
        }
        final b response = new b(context != null, urlPath);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response.success) {
                    callback.b(response);
                } else {
                    callback.a(response);
                }
            });
        }
    }
}
