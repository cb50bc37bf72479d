package com.bytedance.sdk.bridge.config

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Observe WebView page lifecycle events and optionally intercept URL loading.
 */
interface PageListener {

    /**
     * Called when a page begins loading (mirrors [android.webkit.WebViewClient.onPageStarted]).
     */
    fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {}

    /**
     * Called for every URL navigating away from a WebView
     * (mirrors [android.webkit.WebViewClient.shouldOverrideUrlLoading]).
     *
     * Return `true` to claim the URL and prevent normal navigation.
     * Return `false` to let other listeners or the original handler decide.
     */
    fun shouldOverrideUrl(webView: WebView, url: String): Boolean = false
}
