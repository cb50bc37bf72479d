/*
 * Chooses a settings intent according to the device manufacturer. A static map holds one provider
 * for each upper-case manufacturer key. The shared instance is created lazily by a holder class on
 * the first getInstance call. It picks its delegate on the first getIntent, caches it in a field
 * and forwards every later getIntent to it. Devices whose manufacturer is empty or not a key get
 * DefaultIntentProvider.
 */
package com.ss.android.permission.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ManufacturerIntentProvider implements IntentProvider {
    /**
     * Filled once with five entries in the static initializer and only read afterwards.
     */
    private static final Map<String, IntentProvider> providers = new HashMap();
    IntentProvider delegate;

    static {
        providers.put("VIVO", new VivoIntentProvider());
        providers.put("MEIZU", new MeizuIntentProvider());
        providers.put("HUAWEI", new HuaweiIntentProvider());
        providers.put("XIAOMI", new XiaomiIntentProvider());
        providers.put("OPPO", new OppoIntentProvider());
    }

    // Picks the provider for this device's manufacturer, falling back to the app details screen.
    private IntentProvider resolveDelegate() {
        if (this.delegate == null) {
            // Set first so that the default remains when no key matches.
            this.delegate = new DefaultIntentProvider();
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                // Upper-casing makes the lookup case-insensitive against the upper-case keys.
                String upperCase = manufacturer.toUpperCase();
                Map<String, IntentProvider> map = providers;
                if (map.containsKey(upperCase)) {
                    this.delegate = map.get(upperCase);
                }
            }
        }
        return this.delegate;
    }

    public static IntentProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override // com.ss.android.permission.intent.IntentProvider
    public Intent getIntent(Context context) {
        return resolveDelegate().getIntent(context);
    }

    private static final class InstanceHolder {
        private static final IntentProvider INSTANCE = new ManufacturerIntentProvider();

        private InstanceHolder() {
        }
    }
}
