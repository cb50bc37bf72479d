/*
 * Each register call creates new instances of the five bridge modules and registers them globally.
 * BridgeInterceptor still decides per call which pages may use their protected methods.
 */
package com.bytedance.ep.m_web.bridge

import com.bytedance.sdk.bridge.js.WebViewBridgeHelper

/**
 * Registers the app's bridge modules for the pages of every WebView, once the bridge SDK starts.
 */
object RegisterPermissionHelper {
    fun register() {
        WebViewBridgeHelper.registerJsBridgeGlobal(AccountModule())
        WebViewBridgeHelper.registerJsBridgeGlobal(DeviceBridge())
        WebViewBridgeHelper.registerJsBridgeGlobal(PhoneBridge())
        WebViewBridgeHelper.registerJsBridgeGlobal(UploadModule())
        WebViewBridgeHelper.registerJsBridgeGlobal(WebViewSnapshotModule())
    }
}
