// Stand-in for the APM (performance monitoring) SDK (outside code): the app's parameters added to each report.
package com.bytedance.apm.core;

import java.util.Map;

public interface DynamicParams {
    Map<String, String> getCommonParams();

    long getUid();

    String getSessionId();
}
