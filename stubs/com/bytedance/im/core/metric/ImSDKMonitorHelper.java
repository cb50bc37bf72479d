// Stand-in for the IM SDK (outside code): hands events to the monitor the app set up the client with.
package com.bytedance.im.core.metric;

import com.bytedance.im.core.client.IMClient;

import org.json.JSONObject;

public final class ImSDKMonitorHelper {
    public static final ImSDKMonitorHelper INSTANCE = new ImSDKMonitorHelper();

    private ImSDKMonitorHelper() {
    }

    public void monitorTeaEvent(String event, JSONObject data) {
        IImSDKMonitor monitor = IMClient.inst().getSdkMonitor();
        if (monitor != null && event != null) {
            monitor.monitorTeaEvent(event, data);
        }
    }
}
