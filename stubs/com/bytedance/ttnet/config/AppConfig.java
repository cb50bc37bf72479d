// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The network SDK's server-sent config (host rewrites, shared-cookie hosts). No such server stands
 * behind this build, so the config is empty: URLs pass unchanged and no host shares cookies.
 */
public final class AppConfig {
    private static volatile AppConfig instance;

    private AppConfig() {
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /** The hosts that share the cookies of this one. */
    public List<String> getShareCookieHostList(String host) {
        return new ArrayList<>();
    }

    /** An API URL after the config's host rewrites. */
    public String filterUrl(String url) {
        return url;
    }

    /** A web page URL after the config's host rewrites. */
    public String filterWebViewUrl(String url) {
        return url;
    }
}
