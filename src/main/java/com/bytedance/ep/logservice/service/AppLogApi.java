/*
 * Contract for the app's event logging: sessions, the device, install, user and session ids,
 * request header and URL parameters, event recording and device-id callbacks. AppLogServiceImpl
 * implements it, and AppLogService.getApi hands it out after initialization.
 */
package com.bytedance.ep.logservice.service;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ep.logservice.config.DeviceIdReadyCallback;

import java.util.Map;

import org.json.JSONObject;

public interface AppLogApi {

    void startSession(Context context);

    void stopSession(Context context);

    String getSsid();

    void addHeaders(Map<String, String> headers, boolean shouldCheckLocale);

    String appendParams(String url, boolean shouldCheckLocale);

    /**
     * 立刻传日志
     */
    void flushEvents();

    /**
     * 获取设备id
     */
    String getDeviceId();

    String getInstallId();

    String getUserId();

    void initAppLog(Context context);

    String getOpenUdid();

    /**
     * Unlike getDeviceId, the implementation returns "" rather than null when the client or its
     * context is missing.
     */
    String getSafeDeviceId();

    void onEventDuration(Context context, String category, String label,
                         long durationMillis, long count, JSONObject ext);

    /**
     * The implementation runs the callback at once if a device id exists. Otherwise it queues the
     * callback once, even if it is added twice, until the id is reported.
     */
    void addDeviceIdCallback(DeviceIdReadyCallback callback);

    void onEvent(Context context, String category, String label);

    void onEventV3(String event, JSONObject params);

    /** Records that a screen was created. */
    void onActivityCreate(Activity activity);

    /** Reloads the logger's server-sent config. */
    void refreshConfig();

    /** This install's uuid. */
    String getUuid();

    /** The current session's id. */
    String getSessionId();
}
