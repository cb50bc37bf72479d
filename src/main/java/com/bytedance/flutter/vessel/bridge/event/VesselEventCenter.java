/*
 * Posts host events to the Flutter side through VesselBridgeManager with a null view, so the event
 * is not tied to any one page.
 */
package com.bytedance.flutter.vessel.bridge.event;

import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.google.gson.JsonObject;

/** The container's events from the host to the Flutter side. */
public final class VesselEventCenter {
    public static final String EVENT_SETTINGS_UPDATED = "onSettingsUpdated";

    private VesselEventCenter() {
    }

    /** Tells the Flutter side the host's new settings. */
    public static void onSettingsUpdated(JsonObject settings) {
        VesselBridgeManager.postEventToFlutter(null, EVENT_SETTINGS_UPDATED, settings);
    }
}
