// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.url;

import android.content.Context;

import com.bytedance.ttnet.config.AppConfig;

/** Rewrites web URLs by the network config's host rules (see AppConfig). */
public final class UrlFilter {
    private static volatile UrlFilter instance;
    private final Context context;

    private UrlFilter(Context context) {
        this.context = context;
    }

    public static UrlFilter getInstance(Context context) {
        if (instance == null) {
            synchronized (UrlFilter.class) {
                if (instance == null) {
                    instance = new UrlFilter(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String filterUrl(String url) {
        return AppConfig.getInstance(context).filterWebViewUrl(url);
    }
}
