/*
 * Passes through the string AppLog.I0() returns, with null mapped to an empty string so callers
 * never get null.
 */
package com.bytedance.ep.applog.utils;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

/**
 * Reads AppLog's ids for the app.
 */
public class AppLogHelper {

    /** The registered device id, or "" before registration. */
    public String getDeviceId(Context context) {
        String deviceId = AppLog.I0();
        return deviceId == null ? "" : deviceId;
    }
}
