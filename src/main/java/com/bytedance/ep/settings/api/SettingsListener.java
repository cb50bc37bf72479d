/*
 * Base callback with empty default handlers, so subclasses override only the settings events they
 * need.
 */
package com.bytedance.ep.settings.api;

import org.json.JSONObject;

public abstract class SettingsListener {
    public void onSettingsParsed(JSONObject settings) {
    }

    public void onSettingsChanged(boolean updateNow, JSONObject settings) {
    }
}
