/*
 * Implements the settings library's RequestService. request() builds a settings URL from the app
 * identifiers in ClassroomConfig and calls postCompressedJson, which posts a gzip-compressed empty
 * JSON object and returns the raw reply. isSuccess then checks that reply. Only a reply whose
 * "message" is "success" becomes a successful SettingsResponse carrying data.settings. Any other
 * outcome returns a default SettingsResponse instead of throwing: no network, an empty reply, any
 * other message, or an error.
 */
package com.edu.classroom.base.settings

import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.settings.CtxInfoManager
import com.bytedance.news.common.settings.RequestService
import com.bytedance.news.common.settings.SettingsResponse
import com.bytedance.news.common.settings.model.SettingsData
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import com.edu.classroom.base.config.ClassroomConfig
import java.nio.charset.Charset
import org.json.JSONObject

class SettingsFetcher : RequestService {

    /**
     * Returns the reply body, or "" when the post throws or yields null, so callers never see
     * null.
     */
    private fun postCompressedJson(url: String): String {
        var response: String? = null
        try {
            val json = JSONObject()
            val charset = Charset.forName("UTF-8")
            // An empty JSONObject serializes to "{}", so the body is those two bytes before
            // compression.
            val jsonBytes: ByteArray = json.toString().toByteArray(charset)
            val length: Int = jsonBytes.size
            // use closes the GZIPOutputStream, which writes the gzip trailer before toByteArray
            // reads the buffer.
            val gzipJsonBytes: ByteArray = ByteArrayOutputStream().also { out ->
                GZIPOutputStream(out).use { it.write(jsonBytes, 0, length) }
            }.toByteArray()
            val header = HashMap<String, String>()
            header["Content-Encoding"] = "gzip"
            header["Content-Type"] = "application/json"
            // The "x-use-boe" header is sent only when the network config's boe flag is true.
            if (ClassroomConfig.requireConfig().networkConfig.boe) {
                header["x-use-boe"] = "1"
            }
            val requestOptions = NetworkClient.RequestOptions()
            requestOptions.addCommonParams = true
            response = NetworkClient.getDefault().postBody(
                url,
                gzipJsonBytes,
                header,
                requestOptions
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return response ?: ""
    }

    private fun isSuccess(json: JSONObject?): Boolean {
        // optString returns "" for a missing key, so a reply without "message" counts as a
        // failure.
        return json != null && "success" == json.optString("message")
    }

    override fun request(): SettingsResponse {
        var settingsResult = SettingsResponse()
        try {
            val context = ClassroomConfig.requireConfig().context
            val appContext = context.applicationContext
            val isNetworkAvailable = NetworkUtils.j(appContext)
            if (!isNetworkAvailable) {
                return settingsResult
            }

            val app = ClassroomConfig.requireConfig()
            // Only the first parameter starts with "?" and every later one with "&", so this must
            // stay first. For example, aid 1 gives ".../v3/?aid=1&iid=...".
            val aid = "?aid=${app.appProperty.aid}"
            val iid = "&iid=${app.appProperty.installId()}"
            val deviceId = "&device_id=${app.appProperty.deviceId()}"
            val channel = "&channel=${app.appProperty.channel}"
            val version = "&version_code=${app.appProperty.appVersion}"
            val ctxInfos = CtxInfoManager.getInstance(app.context.applicationContext)
                .run { "&ctx_infos=${getCtxInfos()}" }
            // The settings server: the setting "classroom.settings.host" (host:port, plain http), when set
            val settingsHost = System.getProperty("classroom.settings.host")
            // The fallback host is used when the "classroom.settings.host" property is unset.
            val url =
                "http://${settingsHost ?: "settings.example"}/service/settings/v3/$aid$iid$deviceId$channel&device_platform=android$version&caller_name=classroom$ctxInfos"
            // Upgrade a plain http address to https before sending
            val requestUrl =
                if (settingsHost == null && !com.bytedance.common.utility.p.f(url) && !url.startsWith("https") && url.startsWith("http")) {
                    Regex("http").replaceFirst(url, "https")
                } else {
                    url
                }
            // An empty string here means the post failed, and the default response is returned.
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
            // If "data" is absent, data is null, this call throws, and the catch returns the
            // default response.
            val settingsJson = data.optJSONObject("settings")
            val settings = SettingsData(settingsJson, null)
            // A fresh response is marked successful only after every check above has passed.
            settingsResult = SettingsResponse()
            settingsResult.run {
                this.success = true
                settingsData = settings
            }
            data.optJSONObject("vid_info")
            data.optString("ctx_infos")
        } catch (t: Throwable) {
            // A malformed reply that makes the JSONObject constructor throw also lands here.
            t.printStackTrace()
        }
        return settingsResult
    }

}
