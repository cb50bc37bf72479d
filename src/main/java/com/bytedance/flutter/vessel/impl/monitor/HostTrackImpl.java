/*
 * Implements the host event-tracking service. It converts the extra map to a JSONObject and
 * forwards it: sendEvent goes to a.c with the app Context, and sendEventV3 goes to
 * AppLogNewUtils.onEventV3.
 */
package com.bytedance.flutter.vessel.impl.monitor;

import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.host.api.monitor.IHostTrackService;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.a;

import java.util.Map;

import org.json.JSONObject;

public class HostTrackImpl implements IHostTrackService {

    @Override
    public void sendEvent(String event, String category, String action, long value, long ext_value, Map<String, Object> extMap) {
        // Category is passed before event here, in the opposite order to this method's own
        // parameters; a null extMap becomes null JSON.
        a.c(
                VesselManager.getInstance().getContext(),
                category,
                event,
                action,
                value,
                ext_value,
                extMap == null ? null : new JSONObject(extMap)
        );
    }

    @Override
    public void sendEventV3(String event, Map<String, Object> map) {
        AppLogNewUtils.onEventV3(event, map == null ? null : new JSONObject(map));
    }
}
