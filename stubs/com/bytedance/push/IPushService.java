// Stand-in for the push SDK (outside code, a push service), written from the app's calls: it keeps what the app hands it; no push server stands behind it.
package com.bytedance.push;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface IPushService {
    /** Hands the push server the device's header (ids, oaid ...); force sends it even if unchanged. */
    void syncHeaderInfo(Map<String, Object> header, boolean force);

    void updateSettings(Context context, JSONObject settings);
}
