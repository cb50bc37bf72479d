/*
 * Supplies the teacher app's hooks for the shared web UI. URLs pass through the network URL filter
 * and the user agent gets an app tag. No extra headers are added.
 */
package com.bytedance.ep.ebase.web

import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.webui.WebUiDependency
import com.bytedance.ttnet.url.UrlFilter

class TeacherWebUiDelegate : WebUiDependency {

    override fun resolveUrl(url: String): String {
        return UrlFilter.getInstance(ContextSupplier.applicationContext).filterUrl(url)
    }

    override fun resolvePath(agent: String): String {
        // Appends a space, EP_Teacher and the app version, so an agent "UA" becomes "UA EP_Teacher
        // " followed by AppConfig.versionName.
        return "$agent EP_Teacher ${AppConfig.versionName}"
    }

    override fun getHeaders(url: String): Map<String, String> {
        return mapOf()
    }

    override fun handleLoad(fragment: Fragment, webview: WebView): Boolean {
        return false
    }
}
