/*
 * Startup settings read by AppLogService.initAppLog; getAppContext returns app info, not a
 * Context.
 */
package com.bytedance.ep.logservice.config;

import android.content.Context;

public interface AppLogConfig {
    String getAppSecret();

    AppInfo2 getAppContext();

    Context getContext();

    Boolean isLogEnabled();
}
