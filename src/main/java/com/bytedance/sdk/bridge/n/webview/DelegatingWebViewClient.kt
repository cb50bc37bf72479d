/*
 * Wraps an optional WebViewClient so the bridge can watch navigation while the app's own client
 * still handles every callback. Each override forwards to the wrapped client, or to the base
 * WebViewClient when none was given. Several overrides also fall back to the base class below the
 * API level that introduced the callback. Only page start and URL override add work of their own:
 * page start notifies WebViewHooks listeners and records the start URL before forwarding, and URL
 * override first reports the URL to JsBridgeDelegate for the view's host.
 */
package com.bytedance.sdk.bridge.n.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.bytedance.sdk.bridge.config.WebViewHooks
import com.bytedance.sdk.bridge.js.delegate.JsBridgeDelegate

class DelegatingWebViewClient(private val delegate: WebViewClient?) :
  WebViewClient() {
  override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
    if (delegate == null) {
      super.doUpdateVisitedHistory(view, url, isReload)
    } else {
      delegate.doUpdateVisitedHistory(view, url, isReload)
    }
  }

  override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
    if (delegate == null) {
      super.onFormResubmission(view, dontResend, resend)
    } else {
      delegate.onFormResubmission(view, dontResend, resend)
    }
  }

  override fun onLoadResource(view: WebView?, url: String?) {
    if (delegate == null) {
      super.onLoadResource(view, url)
    } else {
      delegate.onLoadResource(view, url)
    }
  }

  override fun onPageCommitVisible(view: WebView?, url: String?) {
    // Below M the wrapped client is bypassed even when present, so on API 22 a non-null delegate
    // never sees this call and the base class handles it.
    if (delegate == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      super.onPageCommitVisible(view, url)
    } else {
      delegate.onPageCommitVisible(view, url)
    }
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    if (delegate == null) {
      super.onPageFinished(view, url)
    } else {
      delegate.onPageFinished(view, url)
    }
  }

  /**
   * Order matters here: listeners see the page start before the wrapped client does, and the
   * view's start URL is recorded before the delegate runs. Listener dispatch returns early, with
   * no listener called, when BridgeGlobalState reports the bridge disabled.
   */
  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    // Dispatch to all registered PageListeners first.
    WebViewHooks.dispatchPageStarted(view, url, favicon)
    // Update URL tracker.
    if (view is WebUrlTracker) view.setPageStartUrl(url)
    if (delegate == null) {
      super.onPageStarted(view, url, favicon)
    } else {
      delegate.onPageStarted(view, url, favicon)
    }
  }

  override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
    // Client certificate requests reach the wrapped client only on LOLLIPOP and later; on older
    // devices the base class handles them.
    if (delegate == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      super.onReceivedClientCertRequest(view, request)
    } else {
      delegate.onReceivedClientCertRequest(view, request)
    }
  }

  override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    if (delegate == null) {
      super.onReceivedError(view, errorCode, description, failingUrl)
    } else {
      delegate.onReceivedError(view, errorCode, description, failingUrl)
    }
  }

  override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
    if (delegate == null) {
      super.onReceivedHttpAuthRequest(view, handler, host, realm)
    } else {
      delegate.onReceivedHttpAuthRequest(view, handler, host, realm)
    }
  }

  override fun onReceivedHttpError(
    view: WebView?,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?
  ) {
    // HTTP error callbacks reach the delegate only from M onward.
    if (delegate == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      super.onReceivedHttpError(view, request, errorResponse)
    } else {
      delegate.onReceivedHttpError(view, request, errorResponse)
    }
  }

  override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
    if (delegate == null) {
      super.onReceivedLoginRequest(view, realm, account, args)
    } else {
      delegate.onReceivedLoginRequest(view, realm, account, args)
    }
  }

  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    if (delegate == null) {
      super.onReceivedSslError(view, handler, error)
    } else {
      delegate.onReceivedSslError(view, handler, error)
    }
  }

  override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
    // The boolean comes from whichever side handles the call, so before O the base class answers
    // even when a delegate exists.
    return if (delegate == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      super.onRenderProcessGone(view, detail)
    } else {
      delegate.onRenderProcessGone(view, detail)
    }
  }

  @RequiresApi(Build.VERSION_CODES.O_MR1)
  override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, response: SafeBrowsingResponse?) {
    if (delegate == null) {
      super.onSafeBrowsingHit(view, request, threatType, response)
    } else {
      delegate.onSafeBrowsingHit(view, request, threatType, response)
    }
  }

  override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
    if (delegate == null) {
      super.onScaleChanged(view, oldScale, newScale)
    } else {
      delegate.onScaleChanged(view, oldScale, newScale)
    }
  }

  override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
    if (delegate == null) {
      super.onTooManyRedirects(view, cancelMsg, continueMsg)
    } else {
      delegate.onTooManyRedirects(view, cancelMsg, continueMsg)
    }
  }

  override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
    if (delegate == null) {
      super.onUnhandledKeyEvent(view, event)
    } else {
      delegate.onUnhandledKeyEvent(view, event)
    }
  }

  /**
   * This string-URL overload gives the delegate first say, and a null response from it falls
   * through to the base class. For example, if the delegate returns null, the base result is
   * returned; if it returns a response, that response wins and the base class is not asked.
   */
  override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
    return if (delegate != null) {
      val result = delegate.shouldInterceptRequest(view, url)
      if (result != null) result else super.shouldInterceptRequest(view, url)
    } else {
      super.shouldInterceptRequest(view, url)
    }
  }

  override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
    return if (delegate == null) {
      super.shouldOverrideKeyEvent(view, event)
    } else {
      delegate.shouldOverrideKeyEvent(view, event)
    }
  }

  /**
   * Three steps always run, in this order: the URL goes to JsBridgeDelegate for this view's host,
   * every PageListener is asked through WebViewHooks, and then the delegate or base class decides.
   */
  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    JsBridgeDelegate.dispatchUrl(JsBridgeDelegate.hostFor(view), url)
    val intercepted = WebViewHooks.dispatchShouldOverrideUrl(view, url)
    // The delegate or base call runs even when a listener has already claimed the URL, and the two
    // answers are ORed. If a listener returns true and the delegate returns false, the result is
    // true and normal navigation is blocked. If both return false, the WebView loads the URL.
    return (if (delegate == null) super.shouldOverrideUrlLoading(view, url) else delegate.shouldOverrideUrlLoading(view, url)) || intercepted
  }

  override fun onReceivedError(
    view: WebView?,
    request: WebResourceRequest?,
    error: WebResourceError?
  ) {
    // The request-based error callback reaches the delegate only from M onward; earlier it goes to
    // the base class.
    if (delegate == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      super.onReceivedError(view, request, error)
    } else {
      delegate.onReceivedError(view, request, error)
    }
  }

  override fun shouldInterceptRequest(
    view: WebView?,
    request: WebResourceRequest?
  ): WebResourceResponse? {
    // Unlike the string overload, a null response from the delegate is returned as it is, without
    // asking the base class.
    return if (delegate == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      super.shouldInterceptRequest(view, request)
    } else {
      delegate.shouldInterceptRequest(view, request)
    }
  }

  /**
   * This request-based overload reports the URL to JsBridgeDelegate, and its return value comes
   * from the delegate or the base class alone.
   */
  @SuppressLint("NewApi")
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    // The report is skipped when the view is null.
    view?.let {
      JsBridgeDelegate.dispatchUrl(JsBridgeDelegate.hostFor(it), request?.url.toString())
    }
    return if (delegate == null) {
      super.shouldOverrideUrlLoading(view, request)
    } else {
      delegate.shouldOverrideUrlLoading(view, request)
    }
  }
}
