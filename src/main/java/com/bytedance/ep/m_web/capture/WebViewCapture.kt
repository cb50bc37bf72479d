/*
 * Renders a web page off-screen and hands a Bitmap of it to a BitmapCallback. capture stores the
 * callback, creates and bridge-registers the WebView, loads the URL and starts a timeout; the page
 * then calls view.onImageLoaded, which shortly afterwards measures, draws and reports on the main
 * thread. Each report goes through notifyCaptureResult, which delivers a result code on the UI
 * thread and then calls release; only result 0 carries a bitmap.
 */
package com.bytedance.ep.m_web.capture

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.apm.util.w
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.log.Logger
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeContext as IBridgeContext
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.bytedance.bitmap.callback.BitmapCallback
import java.util.Timer
import java.util.TimerTask

abstract class WebViewCapture(private val activity: Activity) {

    @Volatile
    private var webView: WebView? = null

    private var callback: BitmapCallback? = null

    /**
     * A java.util.Timer cannot schedule again after cancel, and timerTask can be scheduled only
     * once, so each instance supports a single capture call.
     */
    private val timer: Timer = Timer()

    private var timeoutMillis: Long = 10000 // 截取WebView超时时间

    init {
        // This setting is process-wide and must run before any WebView exists, so that draws cover
        // the whole document and not only the viewport.
        WebView.enableSlowWholeDocumentDraw()
    }

    // 超时未完成截图
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            notifyCaptureResult(1, null)
        }
    }

    protected open fun getBitmapConfig() = Bitmap.Config.RGB_565

    @BridgeMethod("view.onImageLoaded", sync = "ASYNC", privilege = "public")
    open fun onImageLoaded(
        @BridgeContext context: IBridgeContext?,
        @BridgeParam(
            value = "width",
            defaultInt = 0,
            required = false
        ) contentWidth: Int?,
        @BridgeParam(
            value = "height",
            defaultInt = 0,
            required = false
        ) contentHeight: Int?
    ) {
        // 等待其他web容器内容及图片渲染完成
        Logger.d("ClientCapture", "onImageLoaded 图片渲染完成了，下面开始截图")
        // captureBitmap touches the WebView, so it is posted to the main looper; missing sizes
        // become 0, which makes captureBitmap measure the view itself.
        Handler(Looper.getMainLooper()).postDelayed({
            captureBitmap(contentHeight ?: 0, contentWidth ?: 0)
        }, 200)
    }

    /**
     * 返回用于截图的WebView
     */
    abstract fun createWebView(): WebView?

    private fun captureBitmap(contentHeightArg: Int, contentWidthArg: Int) {
        // Nothing is reported when the WebView is already gone, for instance after release ran on
        // a timeout or a load error.
        if (webView == null) return
        val canvas = Canvas()
        val bmpHeight: Int
        val bmpWidth: Int
        // A size from the page is used only when both values are non-zero; otherwise the WebView
        // measures itself. Example: width 0 and height 1200 ignores both values and uses the
        // measured size.
        if (contentHeightArg == 0 || contentWidthArg == 0) {
            webView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            bmpHeight = webView?.measuredHeight ?: 0
            bmpWidth = webView?.measuredWidth ?: 0
        } else {
            bmpHeight = contentHeightArg
            bmpWidth = contentWidthArg
        }
        // A zero size reports 4 and a height above the canvas limit reports 5; only a valid size
        // cancels the timeout, so it cannot fire during allocation and drawing.
        if (bmpHeight == 0 || bmpWidth == 0) {
            notifyCaptureResult(4, null)
            return
        } else if (bmpHeight > canvas.maximumBitmapHeight) {
            notifyCaptureResult(5, null)
            return
        } else {
            timer.cancel()
        }

        val bitmap = try {
            Bitmap.createBitmap(bmpWidth, bmpHeight, getBitmapConfig())
        } catch (e: Exception) {
            notifyCaptureResult(3, null)
            return
        } catch (e: OutOfMemoryError) {
            notifyCaptureResult(3, null)
            return
        }

        canvas.setBitmap(bitmap)
        webView?.draw(canvas)
        notifyCaptureResult(0, bitmap)
    }

    private fun notifyCaptureResult(result: Int, bitmap: Bitmap?) {
        // When w.a() returns false, the call re-posts itself through runOnUiThread and returns, so
        // the callback runs from the posted runnable.
        if (!w.a()) {
            activity.runOnUiThread {
                notifyCaptureResult(result, bitmap)
            }
            return
        }
        Logger.d(
            "ClientCapture", "notifyCaptureResult result = $result"
        )
        // A later report, such as a load error after the timeout, finds callback null after
        // release and only logs.
        callback?.onBitmapResult(result, bitmap, false)
        release()
    }

    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    fun capture(targetUrl: String, callback: BitmapCallback) {
        this.callback = callback
        if (webView == null) {
            // The WebView is created only when none exists; a null from createWebView turns the
            // later WebView steps into no-ops, so only the timeout reports.
            webView = createWebView()?.also { wv ->
                // add bridge method first then load url
                WebViewBridgeHelper.registerWebView(
                    wv,
                    (activity as? AppCompatActivity)?.lifecycle
                )
                WebViewBridgeHelper.registerJsBridge(this, wv)
            }
        }

        val webSettings = webView?.settings
        // 兼容https和http混合访问时的问题
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView?.isVerticalScrollBarEnabled = false
        webView?.isHorizontalScrollBarEnabled = false
        webSettings?.userAgentString =
                webView?.settings?.userAgentString + " EP " + AppConfig.versionName
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Error code -10 is ignored. Any other main frame load error ends the capture with
                // that code as the result.
                if (error != null && error.errorCode != -10 && request?.isForMainFrame != false) {
                    // A null request counts as the main frame, because isForMainFrame != false is
                    // true for null; the WebView error code itself becomes the result.
                    notifyCaptureResult(error.errorCode, null)
                }
            }
        }

        webView?.loadUrl(targetUrl)
        // If no capture or error reports within timeoutMillis, which is 10000 ms, the timer sends
        // result 1.
        timer.schedule(timerTask, timeoutMillis)
    }

    /**
     * Detaches the WebView from its parent before unregistering the bridge and destroying it, then
     * clears state; a second call returns at once because webView is null.
     */
    fun release() {
        if (webView == null) return
        val parentView = webView?.parent
        if (parentView is ViewGroup) {
            parentView.removeView(webView)
        }
        webView?.let {
            WebViewBridgeHelper.unregisterJsBridge(this, it)
            it.removeAllViews()
            it.destroy()
        }
        webView = null
        callback = null
        timer.cancel()
    }
}
