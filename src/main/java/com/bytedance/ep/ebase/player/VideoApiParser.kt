/*
 * Builds playback URLs for a video id and requests play tokens for the player library. getPlayUrl
 * chooses between a play-info URL carrying a caller-supplied token and a signed play URL. The
 * signed URL's path holds the user name, a millisecond timestamp, a signature from md5(), the
 * "mp4" type and the id, followed by optional query keys. fetchPlayInfo runs the token request on
 * the executor from c.c() and reports through the DataFetchCallback. Both use the base URL from
 * setBaseUrl when it is non-empty, otherwise UrlConfig's base URL at call time.
 */
package com.bytedance.ep.ebase.player

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bytedance.common.utility.s.c
import com.bytedance.ep.analytics.AppLogDebug
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.i_supplayer.DataFetchCallback
import com.bytedance.ep.logservice.AppLogService
import org.json.JSONObject

class VideoApiParser {

    fun fetchPlayInfo(vid: String?, listener: DataFetchCallback) {
        val base = if (TextUtils.isEmpty(baseUrl)) UrlConfig.getBaseUrl() else baseUrl
        c.c().execute { fetchPlayToken(base, vid, listener) }
    }

    fun getPlayUrl(vid: String?, keys: Map<String, String>?, context: Context?, format: Int, playAuthToken: String?): String? {
        // Format 2 selects the play-info URL. Every other value, such as 0 or 1, selects the
        // signed play URL, and the format itself never appears in that URL.
        return if (format == 2) {
            buildPlayInfoUrl(vid, playAuthToken)
        } else {
            buildPlayUrl(vid, keys, context, format)
        }
    }

    private val secretKey: String
        get() = "SECRET_KEY_PLACEHOLDER"

    private fun buildPlayInfoUrl(vid: String?, playAuthToken: String?): String {
        var auth = playAuthToken
        val sb = StringBuilder()
        val base = if (TextUtils.isEmpty(baseUrl)) UrlConfig.getBaseUrl() else baseUrl
        // The token is appended raw after "?", so a null token produces the text "null".
        sb.append(base + "vod/get_play_info")
                .append("?")
                .append(auth)
        auth = sb.toString()
        return auth
    }

    // user name used in play urls and signatures
    private val projectName: String
        get() = "bds"

    private fun md5(info: String?): String? {
        var result: String? = null
        if (!TextUtils.isEmpty(info)) {
            result = com.bytedance.common.utility.d.c(info!!)
        }

        return result
    }

    private fun buildAuthSign(vid: String?, timeStamp: Long): String? {
        var result: String? = null
        val userName = projectName
        if (vid != null && !TextUtils.isEmpty(vid) && timeStamp > 0) {
            // Fields are joined with no separators. For example, vid "v1" at ts 1000 gives
            // "ts1000userbdsversion1videov1vtypemp4" followed by secretKey.
            val signSource = "ts${timeStamp}user${userName}version1video${vid}vtype${ENCODE_TYPE}${secretKey}"
            result = md5(signSource)
        }
        return result
    }

    private fun buildPlayUrl(vid: String?, keys: Map<String, String>?, context: Context?, format: Int): String? {
        if (vid != null && !TextUtils.isEmpty(vid)) {
            val userName = projectName
            val base = if (TextUtils.isEmpty(baseUrl)) UrlConfig.getBaseUrl() else baseUrl
            val timeStamp = System.currentTimeMillis()

            val authSign = buildAuthSign(vid, timeStamp)
            val formatSuffix = ENCODE_TYPE
            var sb = StringBuilder()
            // With base "B/", ts 1000 and signature S, this gives
            // "B/video/play/1/bds/1000/S/mp4/v1".
            sb.append(base)
                    .append("video/play/1")
                    .append("/")
                    .append(userName)
                    .append("/")
                    .append(timeStamp)
                    .append("/")
                    .append(authSign)
                    .append("/")
                    .append(formatSuffix)
                    .append("/")
                    .append(vid)
            var url = sb.toString()

            // append the extra keys as query parameters
            if (keys != null && !keys.isEmpty()) {
                try {
                    sb = StringBuilder()
                    sb.append(url)
                    // The path holds no '?' unless the base URL does, so "?" usually starts the
                    // query; a base that already has a query gets "&" instead.
                    val index = url.indexOf('?')
                    if (index < 0) {
                        sb.append("?")
                    } else {
                        sb.append("&")
                    }
                    for ((key, value) in keys) {
                        // Entries with an empty key or value are dropped. Only values are
                        // URI-encoded, so keys must already be URL-safe.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            val encodedValue = Uri.encode(value)
                            sb.append(key)
                                    .append("=")
                                    .append(encodedValue)
                                    .append("&")
                        }
                    }
                    // Removes the trailing "&" after the last pair, or the lone "?" or "&" when
                    // every entry was dropped. For example, {a=1, b=""} ends as "?a=1".
                    val lastChar = sb[sb.length - 1]
                    if (lastChar == '?' || lastChar == '&') {
                        sb.deleteCharAt(sb.length - 1)
                    }
                    url = sb.toString()
                } catch (e: Exception) {
                    try {
                        val debugMap = keys as? HashMap<String, String>
                        val params = debugMap?.toString() ?: ""
                        AppLogDebug.sendDebugInfo("TTVideoApiParser", params, e)
                    } catch (ex: Exception) {
                    }
                }

            }

            url = AppLogService.getApi()?.appendParams(url, true) ?: url

            return if (context != null) com.bytedance.ttnet.config.AppConfig.getInstance(context).filterUrl(url) else url
        }
        return null
    }

    companion object {
        /**
         * Shared by all instances and set from PlayerInitializer.init; while null or empty, each
         * URL falls back to UrlConfig.getBaseUrl().
         */
        private var baseUrl: String? = null

        fun setBaseUrl(base: String?) {
            baseUrl = base
        }

        private val ENCODE_TYPE = "mp4"

        /**
         * Runs on the executor thread. The request URL is the base, the fixed path and the raw id,
         * and the text from request.c() is parsed as a JSON object. The error code passed back is
         * always 0.
         */
        private fun fetchPlayToken(base: String?, vid: String?, listener: DataFetchCallback) {
            try {
                var url = base + "bds/openapi/get_play_token" +
                        "?video_id=" + vid
                val request = com.ss.android.p.a.d.i(url)
                request.x(true)
                url = request.c()

                val response = JSONObject(url)
                val statusCode = response.optInt("status_code", -1)
                // A non-zero status, missing data or an exception calls back with null.
                listener.onResult(if (statusCode == 0) response.optJSONObject("data") else null, 0, null)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onResult(null, 0, null)
            }
        }
    }
}
