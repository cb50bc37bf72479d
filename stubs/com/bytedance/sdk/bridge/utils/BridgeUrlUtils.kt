// Stand-in for the JS bridge SDK (outside code): the URL check a bridge filter makes before it looks at a
// page's host. (Obfuscated: n.g.a.b(url) isHttpUrl.)
package com.bytedance.sdk.bridge.utils

import android.net.Uri

object BridgeUrlUtils {
    /** Whether the url is a web page address (http or https) with a host. */
    @JvmStatic
    fun isHttpUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
    }
}
