package com.edu.classroom.base.settings

import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig
import java.nio.charset.Charset
import org.json.JSONObject

class SettingsFetcher : com.bytedance.news.common.settings.h.a {

    /**
     * Sends an empty JSON object, gzipped, as the POST body; any failure is swallowed and yields
     * an empty string, so callers only ever see "" or the raw response.
     */
    private fun postCompressedJson(url: String): String {
        var response: String? = null
        try {
            val json = JSONObject()
            val charset = Charset.forName("UTF-8")
            val jsonBytes: ByteArray = json.toString().toByteArray(charset)
            val length: Int = jsonBytes.size
            val gzipJsonBytes: ByteArray = com.bytedance.j.a.a.b.a(jsonBytes, length)
            val header = HashMap<String, String>()
            header["Content-Encoding"] = "gzip"
            header["Content-Type"] = "application/json"
            if (ClassroomConfig.requireConfig().networkConfig.isBoe) {
                header["x-use-boe"] = "1"
            }
            val requestOptions = com.bytedance.common.utility.k.a()
            requestOptions.a = true
            response = com.bytedance.common.utility.k.c().e(
                url,
                com.bytedance.common.utility.k.a(gzipJsonBytes),
                header,
                requestOptions
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Null response and thrown errors both collapse to "", which D treats as "no settings".
        return response ?: ""
    }

    private fun isSuccess(json: JSONObject?): Boolean {
        // Only the exact "message" value "success" counts; a missing key gives "" and fails.
        return json != null && "success" == json.optString("message")
    }

    /**
     * Every early exit returns a result whose flag a was never set, so callers can tell a failed
     * fetch from a real one.
     */
    override fun D(): com.bytedance.news.common.settings.h.b {
        var settingsResult = com.bytedance.news.common.settings.h.b()
        try {
            val context = ClassroomConfig.requireConfig().context
            val appContext = context.applicationContext
            val isNetworkAvailable = NetworkUtils.j(appContext)
            if (!isNetworkAvailable) {
                return settingsResult
            }

            val app = ClassroomConfig.requireConfig()
            // The query starts with "?" here and every later part with "&", so this order must be
            // kept when adding parameters.
            val aid = "?aid=${app.appProperty.appId}"
            val iid = "&iid=${app.appProperty.installId()}"
            val deviceId = "&device_id=${app.appProperty.deviceId()}"
            val channel = "&channel=${app.appProperty.channel}"
            val version = "&version_code=${app.appProperty.versionCode}"
            val ctxInfos = com.bytedance.news.common.settings.h.h.a.b(app.context.applicationContext)
                .run { "&ctx_infos=${a()}" }
            val url =
                "http://settings.example/service/settings/v3/$aid$iid$deviceId$channel&device_platform=android$version&caller_name=classroom$ctxInfos"
            // Upgrade a plain http address to https before sending
            val requestUrl =
                if (!com.bytedance.common.utility.p.f(url) && !url.startsWith("https") && url.startsWith("http")) {
                    Regex("http").replaceFirst(url, "https")
                } else {
                    url
                }
            val responseStr = postCompressedJson(requestUrl)
            if (com.bytedance.common.utility.p.f(responseStr)) {
                return settingsResult
            }
            val responseJson = JSONObject(responseStr)
            val success = isSuccess(responseJson)
            if (!success) {
                return settingsResult
            }
            val data = responseJson.optJSONObject("data")
            // Throws if "data" is absent; the catch below then returns the empty result.
            val settingsJson = data.optJSONObject("settings")
            val settings = com.bytedance.news.common.settings.h.c(settingsJson, null)
            settingsResult = com.bytedance.news.common.settings.h.b()
            // Marked successful only after both the message check and the settings parse have
            // passed.
            settingsResult.run {
                a = true
                b = settings
            }
            data.optJSONObject("vid_info")
            data.optString("ctx_infos")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return settingsResult
    }

}
