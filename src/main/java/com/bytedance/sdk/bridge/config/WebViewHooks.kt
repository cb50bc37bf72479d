package com.bytedance.sdk.bridge.config

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Aggregates all active [PageListener]s and dispatches page lifecycle events.
 */
object WebViewHooks {

    /** Called from [DelegatingWebViewClient.onPageStarted]. */
    fun dispatchPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        // When the bridge is disabled, no listener is told that a page started, including
        // listeners registered earlier.
        if (!BridgeGlobalState.INSTANCE.isEnabled) return
        BridgeGlobalState.INSTANCE.listeners.forEach {
            it.onPageStarted(webView, url, favicon)
        }
    }

    /**
     * Called from [DelegatingWebViewClient.shouldOverrideUrlLoading].
     * Returns true if any listener claims the URL.
     */
    fun dispatchShouldOverrideUrl(webView: WebView, url: String): Boolean {
        if (!BridgeGlobalState.INSTANCE.isEnabled) return false
        // any() stops at the first listener that returns true, so listeners after it are never
        // asked about this URL.
        return BridgeGlobalState.INSTANCE.listeners.any { it.shouldOverrideUrl(webView, url) }
    }
}
