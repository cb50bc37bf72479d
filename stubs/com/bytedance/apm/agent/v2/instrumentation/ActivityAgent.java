// Stand-in for the APM agent (outside code): traces an activity's lifecycle methods. Here it keeps
// the last traced method of each activity class, which is all a host without APM needs.
package com.bytedance.apm.agent.v2.instrumentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ActivityAgent {
    private static final Map<String, String> LAST_TRACE = new ConcurrentHashMap<>();

    private ActivityAgent() {
    }

    public static void onTrace(String activityName, String methodName, boolean isStart) {
        LAST_TRACE.put(activityName, methodName + (isStart ? ":start" : ":end"));
    }

    public static String getLastTrace(String activityName) {
        return LAST_TRACE.get(activityName);
    }
}
