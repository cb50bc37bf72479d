// Stand-in for the push SDK (outside code, a push service), written from the app's calls: it keeps what the app hands it; no push server stands behind it.
package com.bytedance.push;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The push service the app talks to; it keeps the last header and settings the app gave it. */
public final class BDPush {
    private static final PushServiceImpl SERVICE = new PushServiceImpl();

    private BDPush() {
    }

    public static IPushService getPushService() {
        return SERVICE;
    }

    static final class PushServiceImpl implements IPushService {
        private Map<String, Object> header = new HashMap<>();
        private JSONObject settings = new JSONObject();

        @Override
        public synchronized void syncHeaderInfo(Map<String, Object> newHeader, boolean force) {
            if (force || !header.equals(newHeader)) {
                header = new HashMap<>(newHeader);
            }
        }

        @Override
        public synchronized void updateSettings(Context context, JSONObject newSettings) {
            if (newSettings != null) {
                settings = newSettings;
            }
        }

        synchronized Map<String, Object> getHeader() {
            return header;
        }

        synchronized JSONObject getSettings() {
            return settings;
        }
    }
}
