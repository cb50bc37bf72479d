// Stand-in for the IM SDK (outside code): hands the client's reports to the app's monitor.
package com.bytedance.im.core.metric;

import com.bytedance.im.core.internal.queue.RequestItem;

import org.json.JSONObject;

public final class IMMonitor {
    private static volatile IImMonitor monitor;

    private IMMonitor() {
    }

    public static void setMonitor(IImMonitor imMonitor) {
        monitor = imMonitor;
    }

    public static void monitorException(Throwable throwable) {
        IImMonitor current = monitor;
        if (current != null && throwable != null) {
            current.monitorException(throwable);
        }
    }

    /** One request's outcome, reported as the SLA of its command when monitor() is called. */
    public static Report wrapMonitor(RequestItem item, boolean success) {
        return new Report(item, success);
    }

    public static final class Report {
        private final RequestItem item;
        private final boolean success;

        Report(RequestItem item, boolean success) {
            this.item = item;
            this.success = success;
        }

        private final JSONObject params = new JSONObject();

        public Report putParam(String key, Object value) {
            try {
                params.put(key, value);
            } catch (org.json.JSONException ignored) {
            }
            return this;
        }

        public void monitor() {
            IImMonitor current = monitor;
            if (current == null || item == null) {
                return;
            }
            current.monitorSLA(item.getStartTime(), System.currentTimeMillis(), "im_sdk", String.valueOf(item.getCmd()),
                    "request", success ? 0 : item.getCode(), params);
        }
    }
}
