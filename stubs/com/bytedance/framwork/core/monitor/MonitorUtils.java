// Stand-in for the SDK monitor (outside code): which log types the monitor server samples. That
// switch list comes from the monitor server's settings; no such server stands here, so none is on.
package com.bytedance.framwork.core.monitor;

public final class MonitorUtils {
    private MonitorUtils() {
    }

    public static boolean getLogTypeSwitch(String logType) {
        return false;
    }
}
