// Stand-in for the IM SDK (outside code): builds one analytics event for the app's monitor.
package com.bytedance.im.core.metric;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeaEventMonitorBuilder {
    private String event;
    private final JSONObject params = new JSONObject();

    public static TeaEventMonitorBuilder newBuilder() {
        return new TeaEventMonitorBuilder();
    }

    public TeaEventMonitorBuilder event(String event) {
        this.event = event;
        return this;
    }

    public TeaEventMonitorBuilder appendParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public void monitor() {
        ImSDKMonitorHelper.INSTANCE.monitorTeaEvent(event, params);
    }
}
