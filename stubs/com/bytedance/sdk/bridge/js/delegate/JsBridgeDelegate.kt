// Stand-in for the JS bridge SDK (outside code): takes calls a page makes by navigating to a bridge url.
package com.bytedance.sdk.bridge.js.delegate

import android.net.Uri
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.bytedance.sdk.bridge.n.webview.WebBridgeHost
import com.bytedance.sdk.bridge.n.webview.WeakWebViewHolder

object JsBridgeDelegate {
    /** A page calls a method by loading bytedance://dispatch_message/?message=<the call as JSON>. */
    const val DISPATCH_MESSAGE_URL = "bytedance://dispatch_message/"

    @JvmStatic
    fun hostFor(view: WebView): WebBridgeHost = view as? WebBridgeHost ?: WeakWebViewHolder(view)

    /** Runs the call carried by a bridge url; false for any other url. */
    @JvmStatic
    fun dispatchUrl(host: WebBridgeHost, url: String?): Boolean {
        if (url == null || !url.startsWith(DISPATCH_MESSAGE_URL)) return false
        val message = Uri.parse(url).getQueryParameter("message") ?: return false
        WebViewBridgeHelper.dispatch(host, message)
        return true
    }
}
