/*
 * Keeps extra parameters in insertion order. Each getCommonParams call builds a fresh map with the
 * fixed app fields first and those extras after them.
 */
package com.bytedance.ep.launch.crash

import android.content.Context
import com.bytedance.crash.ICommonParams
import com.bytedance.ep.appconfig.AppConfig

/**
 * The common parameters sent with each crash report: the app's id, version and channel, and
 * those the launcher adds with putCommonParam.
 */
class NpthConfigBuilder(private val context: Context) : ICommonParams {
    private val params = LinkedHashMap<String, Any>()

    fun putCommonParam(key: String, value: Any) {
        params[key] = value
    }

    override fun getCommonParams(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
        put("package", context.packageName)
        put("version_code", AppConfig.versionCode)
        put("update_version_code", AppConfig.updateVersionCode)
        put("channel", AppConfig.channel)
        // Extras go in last, so an extra that reuses a fixed key, such as channel, replaces
        // AppConfig's value.
        putAll(params)
    }
}
