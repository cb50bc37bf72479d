/*
 * Contract for reporting a named event with optional string parameters.
 */
package com.bytedance.ep.settings.api;

public interface EventReporter {
    void reportEvent(String event, String ...params);
}
