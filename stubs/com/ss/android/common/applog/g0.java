// Stand-in for the AppLog analytics SDK (outside code): its configuration, built by h0.
package com.ss.android.common.applog;

import android.content.Context;

public final class g0 {
    final Context context;
    final boolean debug;
    final l0 urlConfig;
    final com.ss.android.k.a client;
    final String appSecret;
    final boolean logEnabled;
    final AppLog.n switches;

    g0(h0 builder) {
        context = builder.context;
        debug = builder.debug;
        urlConfig = builder.urlConfig;
        client = builder.client;
        appSecret = builder.appSecret;
        logEnabled = builder.logEnabled;
        switches = builder.switches;
    }
}
