package com.edu.classroom.base.webview

import android.net.Uri
import android.text.TextUtils
import com.edu.classroom.base.settings.ClassroomSettingsManager

class UrlWhitelistFilter : com.bytedance.sdk.bridge.interceptor.AbsBridgeInterceptor<String>() {
    // Hosts from the web view settings; subdomains of each host match too
    private val allowedHosts: MutableSet<String> = HashSet(ClassroomSettingsManager.getClassroomCoreSettings().webViewSettings().hosts)

    // Returns true for "public" methods, otherwise only when the page host is whitelisted or a subdomain of one
    override fun doIntercept(url: String?, subscriber: com.bytedance.sdk.bridge.SubscriberMethod?): Boolean {
        return when {
            url.isNullOrEmpty() -> false
            // A url that is no http(s) page address is refused before the subscriber
            // is looked at.
            !com.bytedance.sdk.bridge.utils.BridgeUrlUtils.isHttpUrl(url) -> false
            else -> when (subscriber?.privilege ?: return false) {
                "public" -> true
                else -> try {
                    // A url with no host, such as "about:blank", is refused.
                    val host = Uri.parse(url).host ?: return false
                    for (white in allowedHosts) {
                        // The leading dot keeps "evilexample.com" from matching the entry
                        // "example.com", while "a.example.com" still matches; the comparison is
                        // case-sensitive.
                        if (TextUtils.equals(host, white) || host.endsWith(".$white")) {
                            return true
                        }
                    }
                    false
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    false
                }
            }
        }
    }
}
