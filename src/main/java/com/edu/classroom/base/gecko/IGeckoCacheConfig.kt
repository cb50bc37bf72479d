/*
 * Base for cache configs that answer WebView requests from Gecko's offline files. Subclasses
 * supply a host, an HTML path and URL patterns, and interceptor serves that HTML for any URL whose
 * text contains the host. The resource loader is built lazily from the classroom config and the
 * shared offline cache directory.
 */
package com.edu.classroom.base.gecko

import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.config.ClassroomConfig
import java.io.File
import java.util.regex.Pattern

abstract class IGeckoCacheConfig {
    abstract fun getHost(): String // 匹配 url 的 host 域名
    abstract fun getUrlPatterns(): List<Pattern> // 匹配 url path by pattern name
    abstract fun getHtmlPath(): String // html path

    /**
     * Created on the first intercepted request, so ClassroomConfig must be set by then.
     */
    private val resLoader by lazy {
        val config = ClassroomConfig.requireConfig()
        com.bytedance.falconx.loader.GeckoResLoader(
            config.context,
            config.geckoConfig.accessKey,
            File(GeckoOfflineCache.getCacheDirectory())
        )
    }

    /**
     * The host test is a substring match on the whole URL and getUrlPatterns is not consulted, so
     * every matching URL, whatever its path, gets the same HTML page.
     */
    val interceptor = com.bytedance.falconx.IWebOfflineInterceptor { view, url ->
        if (url != null && url.contains(getHost())) {
            loadHtmlResponse(view, url)
        } else null
    }

    /**
     * Returns null for a null view or any load error, the same result as a non-matching URL;
     * errors are logged at info level together with the URL.
     */
    private fun loadHtmlResponse(view: WebView?, url: String?): WebResourceResponse? {
        return if (view == null) {
            null
        } else {
            try {
                val stream = resLoader.getInputStream(getHtmlPath())
                GeckoLogger.INSTANCE.info("getHtmlCache success", android.os.Bundle().apply {
                    putString("url", url ?: "")
                })
                com.bytedance.falconx.utils.WebResourceUtils.buildResponse(
                    "text/html",
                    "",
                    stream
                )
            } catch (e: Throwable) {
                GeckoLogger.INSTANCE.info("getHtmlCache failed", android.os.Bundle().apply {
                    putString("url", url ?: "")
                })
                null
            }
        }
    }
}
