// Stand-in for the AppLog analytics SDK (outside code): builds its configuration.
package com.ss.android.common.applog;

import android.content.Context;

public final class h0 {
    final Context context;
    final boolean debug;
    final l0 urlConfig;
    final com.ss.android.k.a client;
    String appSecret;
    boolean logEnabled;
    AppLog.n switches;

    private h0(Context context, boolean debug, l0 urlConfig, com.ss.android.k.a client) {
        this.context = context;
        this.debug = debug;
        this.urlConfig = urlConfig;
        this.client = client;
    }

    public static h0 b(Context context, boolean debug, l0 urlConfig, com.ss.android.k.a client) {
        return new h0(context, debug, urlConfig, client);
    }

    /** The app secret. */
    public h0 d(String secret) {
        appSecret = secret;
        return this;
    }

    /** Whether events are logged. */
    public h0 e(Boolean enabled) {
        logEnabled = enabled != null && enabled;
        return this;
    }

    /** The app's switches of what may be collected. */
    public h0 c(AppLog.n appSwitches) {
        switches = appSwitches;
        return this;
    }

    public g0 a() {
        return new g0(this);
    }
}
