// Stand-in for the WebView monitor SDK (outside code): the reporter that a monitored WebView's page
// load results go to. The default one logs them; the host overrides it to hand them on.
package com.bytedance.android.monitor.webview;

import android.util.Log;

import org.json.JSONObject;

public class WebViewMonitorReporter {
    /** One page load: status 0 when it finished, else the error code; duration holds "load_duration". */
    public void monitorStatusAndDuration(String eventName, int status, JSONObject duration, JSONObject extra) {
        Log.d("WebViewMonitor", eventName + " status=" + status + " duration=" + duration + " extra=" + extra);
    }
}
