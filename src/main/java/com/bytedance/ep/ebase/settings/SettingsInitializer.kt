/*
 * Initializes the shared SettingManager with the host URL built by UrlConfig. It then installs a
 * write listener that sends the full cached settings JSON to Flutter after each write. Any
 * Throwable during setup is logged and swallowed, so startup continues without settings.
 */
package com.bytedance.ep.ebase.settings

import android.content.Context
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.log.Logger

object SettingsInitializer {

    private val LOG_TAG = "b"

    @JvmStatic
    fun init(context: Context) {
        try {
            val manager = SettingManager.getInstance()
            manager.init(context, UrlConfig.buildHostUrl(true), null)
            manager.setWriteListener { domain, keys -> pushSettingsToFlutter(manager, domain, keys) }
        } catch (e: Throwable) {
            Logger.e(LOG_TAG, "init failed", e)
        }
    }

    private fun pushSettingsToFlutter(manager: SettingManager, domain: String?, keys: Array<out String>?) {
        SettingsChannelPlugin.notifySettingsLoaded(manager.cacheJson)
    }
}
