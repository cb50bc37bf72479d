// Stand-in for the TTWebView SDK (outside code): the SDK's context holder, filled when TTWebSdk starts.
package com.bytedance.lynx.webview.internal;

import android.content.Context;

public class TTWebContext {
    private static final TTWebContext INSTANCE = new TTWebContext();
    private volatile Context context;

    public static TTWebContext getInstance() {
        return INSTANCE;
    }

    public static void setContext(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
