/*
 * Reads the saved-login cache limit from the account settings service. It falls back to the
 * default when the settings are null or have no such key.
 */
package com.bytedance.account.save;

import com.bytedance.account.core.service.registry.ServiceLocator;
import com.bytedance.sdk.account.platform.api.AccountSettingsService;

import org.json.JSONObject;

public class CacheSettings {

    public static String MAX_CACHE_KEY = "max_cache";

    /**
     * 获取 max_cache 配置项的内容
     */
    public static int getMaxCache() {
        JSONObject details = ServiceLocator.get(AccountSettingsService.class).getSettings();

        int result = CacheDefaults.DEFAULT_MAX_CACHE;
        if (details != null) {
            result = details.optInt(MAX_CACHE_KEY, result);
        }

        // Negative limits are clamped to zero; for example, -5 becomes 0.
        return result < 0 ? 0 : result;
    }
}
