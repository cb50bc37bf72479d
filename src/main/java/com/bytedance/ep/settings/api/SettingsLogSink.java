/*
 * Contract that receives log output as a tag and message string.
 */
package com.bytedance.ep.settings.api;

public interface SettingsLogSink {
    void log(String tag, String msg);
}
