/*
 * Serves web view requests from a Gecko offline cache. interceptRequest checks that Gecko is
 * initialized and that courseware caching is allowed, then gets a WebOffline-and-config pair for
 * the requested type and asks it for a response. Each of the two supported types keeps its own
 * pair in a field, built on first use and reused after that. A hit is logged and reported as 0,
 * and a miss is reported as 1 only when the url matches the config's patterns. The WebOffline
 * builder and initCache both use the one directory that getCacheDirectory returns.
 */
package com.edu.classroom.base.gecko

import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.config.ClassroomConfig
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject
import java.io.File
import java.util.regex.Pattern

/**
 * 基于Gecko的离线缓存功能
 */
object GeckoOfflineCache {

    /**
     * Stays null until the first getLegoOneEntry call. The getters test only for null, so if
     * createEntry returns null it is called again on the next request.
     */
    private var legoOneEntry: Pair<com.bytedance.falconx.WebOffline, IGeckoCacheConfig>? = null

    private var legoTwoEntry: Pair<com.bytedance.falconx.WebOffline, IGeckoCacheConfig>? = null

    private fun getLegoOneEntry(): Pair<com.bytedance.falconx.WebOffline, IGeckoCacheConfig>? {
        if (legoOneEntry == null) {
            legoOneEntry = createEntry(GeckoCacheConfigType.Lego1)
        }
        return legoOneEntry
    }

    private fun getLegoTwoEntry(): Pair<com.bytedance.falconx.WebOffline, IGeckoCacheConfig>? {
        if (legoTwoEntry == null) {
            legoTwoEntry = createEntry(GeckoCacheConfigType.Lego2)
        }
        return legoTwoEntry
    }

    /**
     * Any type other than Lego1 and Lego2 yields null, so interceptRequest returns null for it
     * without building anything.
     */
    private fun getEntry(geckoCacheConfigType: GeckoCacheConfigType): Pair<com.bytedance.falconx.WebOffline, IGeckoCacheConfig>? {
        return when (geckoCacheConfigType) {
            GeckoCacheConfigType.Lego1 -> getLegoOneEntry()
            GeckoCacheConfigType.Lego2 -> getLegoTwoEntry()
            else -> null
        }
    }

    /**
     * Returns null only for a type with no config. Otherwise the WebOffline is given the same
     * config's URL prefixes and interceptor, so both halves of the pair follow one set of rules.
     */
    private fun createEntry(geckoCacheConfigType: GeckoCacheConfigType): Pair<com.bytedance.falconx.WebOffline, IGeckoCacheConfig>? {
        // Config
        val cacheConfig = when (geckoCacheConfigType) {
            GeckoCacheConfigType.Lego1 -> {
                GeckoLegoV2CacheConfig()
            }
            GeckoCacheConfigType.Lego2 -> {
                GeckoLegoV1CacheConfig()
            }
            else -> null
        } ?: return null

        // init Gecko
        ClassroomConfig.requireConfig().apply {
            // Inside apply, context, geckoConfig and appProperty resolve against the required
            // ClassroomConfig. The return inside the lambda exits createEntry itself.
            val builder = com.bytedance.falconx.WebOfflineConfig.Builder(context).apply {
                host(geckoConfig.host)
                accessKey(geckoConfig.accessKey)
                region(geckoConfig.region)
                cachePrefix(cacheConfig.getUrlPatterns())
                // The same directory that initCache hands to GeckoResLoader, so both read and
                // write one location.
                cacheDirs(listOf(Uri.parse(getCacheDirectory())))
                deviceId(appProperty.deviceId())
                interceptors(listOf(cacheConfig.interceptor))
                // Server monitoring is off, and statistic events go to GeckoEventReporter instead.
                serverMonitor(false)
                statisticMonitor(GeckoEventReporter)
            }
            return Pair(com.bytedance.falconx.WebOffline(builder.build()), cacheConfig)
        }
    }

    private fun interceptWithConfig(
        entry: Pair<com.bytedance.falconx.WebOffline, IGeckoCacheConfig>,
        scene: WebOfflineScene,
        webView: WebView?,
        url: String?
    ): WebResourceResponse? {
        // A null web view, a null url or an empty url skips both the lookup and all reporting.
        return if (webView != null && url != null && url.isNotEmpty()) {
            val response = entry.first.shouldInterceptRequest(webView, url)
            val config = entry.second
            if (response != null) {
                val msg = Bundle()
                msg.putString("url", url)
                msg.putString("scene", scene.toString())
                GeckoLogger.INSTANCE.info("interceptRequest result success", msg)
                GeckoMonitor.reportInterceptResult(0)
            } else {
                // A miss is reported as a failure (1) only when the url falls under the config's
                // own patterns. Other urls are outside the cache's scope and are not reported.
                if (matchesAnyPattern(url, config.getUrlPatterns())) {
                    GeckoMonitor.reportInterceptResult(1)
                }
            }
            response
        } else {
            null
        }
    }

    private fun matchesAnyPattern(url: String, urlPatterns: List<Pattern>): Boolean {
        for (urlPattern in urlPatterns) {
            val matcher = urlPattern.matcher(url)
            // find() matches anywhere in the url, not against the whole string. For example, a
            // pattern for a host matches every path under that host.
            if (matcher.find()) {
                return true
            }
        }
        return false
    }

    /**
     * Calls ClassroomConfig.requireConfig, so the config must be set first. A filesDir of
     * /data/app/files gives /data/app/files/web_offline.
     */
    fun getCacheDirectory(): String {
        val context = ClassroomConfig.requireConfig().context
        return context.filesDir.absolutePath + File.separator + "web_offline"
    }

    /**
     * Does nothing when courseware caching is off. Otherwise it creates a GeckoResLoader over the
     * same directory that the WebOffline entries read, and the instance is not kept.
     */
    fun initCache(config: ClassroomConfig) {
        if (!GeckoCacheSwitch.isCoursewareCacheAllowed()) {
            return
        }
        com.bytedance.falconx.loader.GeckoResLoader(
            config.context,
            config.geckoConfig.accessKey, File(getCacheDirectory())
        )
    }

    fun interceptRequest(
        type: GeckoCacheConfigType,
        scene: WebOfflineScene,
        webView: WebView?,
        url: String?
    ): WebResourceResponse? {
        // Gecko must be initialized before the switch is read or an entry is built. If either
        // check fails, null is returned and no entry is created.
        return if (!GeckoManager.ensureInitialized()) {
            null
        } else if (!GeckoCacheSwitch.isCoursewareCacheAllowed()) {
            null
        } else {
            getEntry(type)?.let {
                interceptWithConfig(it, scene, webView, url)
            }
        }
    }

    /**
     * Forwards every Gecko statistic event to AppLogNewUtils.onEventV3, passing the name and the
     * JSON unchanged.
     */
    private object GeckoEventReporter : com.bytedance.geckox.statistic.EventCallback {
        override fun onEvent(eventName: String?, json: JSONObject?) {
            AppLogNewUtils.onEventV3(eventName, json)
        }
    }
}
