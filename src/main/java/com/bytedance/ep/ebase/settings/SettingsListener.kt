/*
 * Reacts to SettingManager callbacks. Parsed local settings are only logged. Settings changed from
 * the server, when non-null, go to Flutter with fromServer set to true and to the push service if
 * one is registered. Changes with fromServer false are not forwarded here.
 */
package com.bytedance.ep.ebase.settings

import com.bytedance.ep.i_push.IPushService
import com.bytedance.ep.settings.api.SettingsListener as BaseSettingsListener
import com.bytedance.ep.utils.log.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject

object SettingsListener: BaseSettingsListener() {

    private const val TAG = "SettingsChannel Native"

    override fun onSettingsParsed(json: JSONObject?) {
        Logger.i(TAG,"onLocalSettingsLoaded")
    }

    override fun onSettingsChanged(fromServer: Boolean, json: JSONObject?) {
        if (fromServer) {
            json?.let {
                Logger.i(TAG,"onServerSettingsLoaded")
                SettingsChannelPlugin.notifySettingsLoaded(it, true)
                ServiceManager.getService(IPushService::class.java)?.updateSettings(it)
            }

        }
    }
}
