/*
 * Reads a host setting by key and flag, or all settings as one string.
 */
package com.bytedance.flutter.vessel.host.api;

public interface IHostSettingsService {
    Object getSettings(String key,boolean isClient);

    String getAllSettings();
}
