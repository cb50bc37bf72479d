/*
 * Implements AppLogApi mostly by forwarding to AppLog, a, a0 and AppLogNewUtils, and adds only
 * device-id checks and a queue of readiness callbacks. The constructor registers a listener with
 * f. When that listener reports the device id, every queued callback runs once and the queue is
 * cleared. addDeviceIdCallback either runs a callback at once or queues it, and both lists are
 * guarded by synchronizing on the list itself.
 */
package com.bytedance.ep.logservice.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ep.logservice.config.DeviceIdReadyCallback;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.a0;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.a;
import com.ss.android.deviceregister.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogServiceImpl implements AppLogApi {
    /**
     * Waiting callbacks; cleared right after each run, so a queued callback fires only once.
     */
    private final List<DeviceIdReadyCallback> deviceIdCallbacks = new ArrayList<>();
    /**
     * Drained only in the same pass as deviceIdCallbacks, and only when the install id is reported
     * too.
     */
    private final List<DeviceIdReadyCallback> installIdCallbacks = new ArrayList<>();
    private com.ss.android.k.a appLogClient;

    public AppLogServiceImpl(com.ss.android.k.a appLogClient) {
        this.appLogClient = appLogClient;
        // Field initializers run before this body, so the listener declared below is already built
        // when it is registered.
        f.b(deviceRegisterListener);
    }

    /**
     * The first two hooks report the device id ready only when their flag is true, with the
     * install id ready if AppLog.B0() is non-empty; the third hook treats each id as ready when
     * its string is non-empty.
     */
    private f.a deviceRegisterListener = new f.a() {
        @Override
        public void c(boolean firstRegister) {
            if (firstRegister) {
                notifyCallbacks(true, !TextUtils.isEmpty(AppLog.B0()));
            }
        }

        @Override
        public void b(boolean eventOnly, boolean firstSend) {
            if (eventOnly) {
                notifyCallbacks(true, !TextUtils.isEmpty(AppLog.B0()));
            }
        }

        @Override
        public void a(String did, String iid) {
            notifyCallbacks(!TextUtils.isEmpty(did), !TextUtils.isEmpty(iid));
        }
    };

    private boolean isDeviceIdEmpty() {
        String deviceId = AppLog.I0();
        // "0" counts as missing, as do null and "".
        return (TextUtils.isEmpty(deviceId) || "0".equals(deviceId));
    }

    /**
     * Returns early when neither id is ready. Install-id callbacks run only inside the device-id
     * branch, so iidEnable alone runs nothing.
     */
    private void notifyCallbacks(boolean didEnable, boolean iidEnable) {
        if (!didEnable && !iidEnable) {
            return;
        }
        if (didEnable) {
            synchronized (deviceIdCallbacks) {
                for (DeviceIdReadyCallback cb : deviceIdCallbacks) {
                    cb.onReady();
                }
                deviceIdCallbacks.clear();
            }

            if (iidEnable) {
                synchronized (installIdCallbacks) {
                    for (DeviceIdReadyCallback cb : installIdCallbacks) {
                        cb.onReady();
                    }
                    installIdCallbacks.clear();
                }
            }
        }
    }


    @Override
    public void startSession(Context mContext) {
        a.e(mContext);
    }

    @Override
    public void stopSession(Context mContext) {
        a.d(mContext);
    }

    @Override
    public String getSsid() {
        return AppLog.J0();
    }

    @Override
    public void addHeaders(Map<String, String> headers, boolean shouldCheckLocale) {
        a0.h(headers, shouldCheckLocale);
        // Extra parameters are added only while the device id is missing.
        if (isDeviceIdEmpty()) {
            addExtraParams(headers);
        }
    }

    @Override
    public String appendParams(String url, boolean shouldCheckLocale) {
        if (isDeviceIdEmpty()) {
            // Without a device id, each pair that addExtraParams puts in the map is appended as
            // &key=value in HashMap order; otherwise AppLog.T's result is returned as is.
            StringBuilder sb = new StringBuilder(AppLog.T(url, shouldCheckLocale));
            Map<String, String> tmpMap = new HashMap<>(3);
            addExtraParams(tmpMap);
            for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                sb.append("&");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
            return sb.toString();
        }
        return AppLog.T(url, shouldCheckLocale);
    }

    @Override
    public void flushEvents() {
        AppLog.i2();
    }

    @Override
    public String getDeviceId() {
        return AppLog.I0();
    }

    @Override
    public String getInstallId() {
        return AppLog.B0();
    }

    @Override
    public String getUserId() {
        return AppLog.N0();
    }

    @Override
    public void initAppLog(Context mContext) {
        AppLog.o1(mContext);
    }

    @Override
    public String getOpenUdid() {
        // AppLog.H0 fills this map and only its "openudid" entry is read; a missing or empty value
        // becomes "", so callers never get null.
        Map<String, String> header = new HashMap<String, String>();
        AppLog.H0(header);
        String openUdId = header.get("openudid");
        return TextUtils.isEmpty(openUdId) ? "" : openUdId;
    }

    @Override
    public String getSafeDeviceId() {
        // Returns "" when there is no client or context. Otherwise it returns the client's device
        // id, which for the factory's client comes from AppLogHelper.
        if (appLogClient == null || appLogClient.getContext() == null) {
            return "";
        }
        return appLogClient.getDeviceId();
    }

    @Override
    public void onEventDuration(Context context, String category, String label, long durationMillis,
                                long count, JSONObject ext) {
        a.b(context, category, label, durationMillis, count, ext);
    }

    @Override
    public void addDeviceIdCallback(DeviceIdReadyCallback callback) {
        // An id already present runs the callback at once, on the calling thread; this check
        // counts "0" as present.
        if (!TextUtils.isEmpty(AppLog.I0())) {
            callback.onReady();
        } else {
            synchronized (deviceIdCallbacks) {
                if (!deviceIdCallbacks.contains(callback)) {
                    deviceIdCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * The interface calls these category and label; they reach a.a in the same order.
     */
    @Override
    public void onEvent(Context mContext, String name, String category) {
        a.a(mContext, name, category);
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        AppLogNewUtils.onEventV3(event, params);
    }

    private void addExtraParams(Map<String, String> headers) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Records "activity_create" with the activity's fully qualified class name under "page".
        JSONObject params = new JSONObject();
        try {
            params.put("page", activity.getClass().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEvent("activity_create", params);
    }

    /** The logger's config comes from no server here, so there is nothing to reload. */
    @Override
    public void refreshConfig() {
    }

    @Override
    public String getUuid() {
        // Same value as getOpenUdid, so never null.
        return getOpenUdid();
    }

    @Override
    public String getSessionId() {
        return getSsid();
    }
}
