/*
 * Holds the string keys for the settings sections, from general and network settings to fetch
 * interval and report settings, as public static fields.
 */
package com.bytedance.framwork.core.sdkmonitor;

public class SettingKeys {
    public static String generalSetting = "general";
    public static String customEventSettings = "custom_event_settings";
    public static String networkImageModules = "network_image_modules";
    public static String slardarApiSettings = "slardar_api_settings";
    public static String network = "network";
    public static String fetchSetting = "fetch_setting";
    public static String fetchSettingInterval = "fetch_setting_interval";
    public static String reportSetting = "report_setting";
}
