/*
 * Gives bridge code access to a WebView through a weak reference, so holding this object does not
 * keep the view alive. Each method reads the reference again and does nothing, or returns null,
 * once the view has been collected.
 */
package com.bytedance.sdk.bridge.n.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView

import java.lang.ref.WeakReference

/** 使用弱引用持有WebView */
class WeakWebViewHolder(webview: WebView) : WebBridgeHost, WebUrlTracker {
  private val webViewRef: WeakReference<WebView> = WeakReference(webview)

  override fun getCurrentUrl(): String? = webViewRef.get()?.url

  val webView: WebView?
    get() = webViewRef.get()

  @SuppressLint("JavascriptInterface")
  override fun addJsInterface(obj: Any, name: String) {
    webViewRef.get()?.addJavascriptInterface(obj, name)
  }

  @TargetApi(Build.VERSION_CODES.N)
  override fun sendEvent(script: String, resultCallback: Any?) {
    // Only a ValueCallback receives the script result; any other value, including null, runs the
    // script with no callback.
    if (resultCallback is ValueCallback<*>) {
      @Suppress("UNCHECKED_CAST")
      webViewRef.get()?.evaluateJavascript(script, resultCallback as ValueCallback<String>)
    } else {
      webViewRef.get()?.evaluateJavascript(script, null)
    }
  }

  override fun loadUrl(url: String) {
    webViewRef.get()?.loadUrl(url)
  }

  override fun getActivity(): Activity? = webViewRef.get()?.context as? Activity

  /**
   * URL tracking is handed to the view itself, so a WebView that is not a WebUrlTracker gives null
   * here and ignores setPageStartUrl.
   */
  override fun getSafeUrl(): String? {
    val webView = webView
    return if (webView is WebUrlTracker) webView.getSafeUrl() else null
  }

  override fun setPageStartUrl(url: String?) {
    val webView = webView
    if (webView is WebUrlTracker) webView.setPageStartUrl(url)
  }
}
