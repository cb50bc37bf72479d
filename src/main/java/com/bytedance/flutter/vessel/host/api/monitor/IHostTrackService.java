/*
 * Declares the host's event tracking: one call takes a category, an action and two values, and the
 * other takes a name and a parameter map.
 */
package com.bytedance.flutter.vessel.host.api.monitor;

import java.util.Map;

/**
 * The host's event tracking (applog).
 */
public interface IHostTrackService {
    void sendEvent(String event, String category, String action, long value, long extValue, Map<String, Object> extMap);

    void sendEventV3(String event, Map<String, Object> params);
}
