// Stand-in for the push SDK (outside code, a push service), written from the app's calls: it keeps what the app hands it; no push server stands behind it.
// When the app first hands it its settings (with the application context), it starts the push channels it is
// configured with: the self channel (SelfPushAdapter), whose registration starts the self channel's service
// and the keep-alive service.
package com.bytedance.push;

import android.content.Context;

import com.bytedance.push.self.SelfPushAdapter;
import com.bytedance.push.third.ThirdPushManager;
import com.ss.android.message.AliveHelper;
import com.ss.android.pushmanager.config.service.PushServiceConfig;
import com.ss.android.ug.bus.ServiceBus;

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
        private boolean started;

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
            if (!started && context != null) {
                started = true;
                start(context);
            }
        }

        private void start(Context context) {
            AliveHelper.init(context);
            if (ServiceBus.getService(PushServiceConfig.class) == null) {
                ServiceBus.registerService(PushServiceConfig.class, () -> false);
            }
            ThirdPushManager channels = ThirdPushManager.getInstance(context);
            channels.addPlatform(SelfPushAdapter.class.getName());
            channels.registerPush(context);
        }

        synchronized Map<String, Object> getHeader() {
            return header;
        }

        synchronized JSONObject getSettings() {
            return settings;
        }
    }
}
