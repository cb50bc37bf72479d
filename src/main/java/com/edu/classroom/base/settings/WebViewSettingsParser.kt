/*
 * Turns a JSON settings string into a SettingsConfig holding a host list and boolean flags. Null
 * or empty input returns a config with constructor defaults, and malformed JSON fails in the
 * JSONObject constructor before any field is set.
 */
package com.edu.classroom.base.settings

import com.edu.classroom.base.utils.GsonUtil2
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

internal class WebViewSettingsParser {

    private class StringListTypeToken : TypeToken<List<String>>()

    /**
     * Decodes a JSON array of strings with Gson; an empty string or any decoding failure gives
     * null.
     */
    private fun parseStringList(json: String): List<String>? {
        if (json.length == 0) {
            return null
        }
        try {
            val type = StringListTypeToken().type
            return GsonUtil2.gson.fromJson(json, type)
        }catch (e: Throwable) {
            // ignore
            return null
        }
    }

    fun parse(json: String?): SettingsConfig {
        val settingsConfig = SettingsConfig()
        if ((json==null) || (json.length == 0)) {
            return settingsConfig
        }
        try {
            val obj = JSONObject(json)
            // optString turns a non-string value into its JSON text, so host_white_list may be an
            // array literal or a string holding one. A null parse leaves hosts at its default.
            val hostsStringList: String? = obj.optString("host_white_list", "")
            parseStringList(
                (if (hostsStringList != null) hostsStringList else "")
            ).takeIf { it != null }?.let {
                settingsConfig.hosts = it
            }
            // Each flag takes the boolean under the key on its own line. Missing keys default to
            // false, except fetchEnabled, reportEnabled and autoRefresh, which default to true.
            settingsConfig.debugEnabled = obj.optBoolean("enable_cocos_preload", false)
            settingsConfig.boeEnabled = obj.optBoolean("enable_lego_keynote_preload", false)
            settingsConfig.testEnabled = obj.optBoolean("enable_lego_quiz_preload", false)
            settingsConfig.logEnabled = obj.optBoolean("enable_cocos_quiz_preload", false)
            settingsConfig.cacheEnabled = obj.optBoolean("release_lego_when_quiz_end", false)
            settingsConfig.fetchEnabled = obj.optBoolean("release_cocos_when_quiz_end", true)
            settingsConfig.retryEnabled = obj.optBoolean("release_lego_keynote_when_type_change", false)
            settingsConfig.reportEnabled = obj.optBoolean("release_cocos_keynote_when_type_change", true)
            settingsConfig.autoRefresh = obj.optBoolean("provider_default_bitmap", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return settingsConfig
    }
}
