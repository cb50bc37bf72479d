// Stand-in for the JS bridge SDK (outside code): sends a named event with its data to a page.
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import org.json.JSONObject

object JsbridgeEventHelper {
    @JvmStatic
    fun sendEvent(eventName: String, data: JSONObject?, webView: WebView?) {
        webView ?: return
        val message = JSONObject()
            .put("__msg_type", "event")
            .put("__event_id", eventName)
            .put("__params", data ?: JSONObject())
        WebViewBridgeHelper.sendEvent(webView, eventName, message)
    }
}
