/*
 * A WebView subclass that, during construction, installs its own chrome and page clients, applies
 * JavaScript, DOM storage and user agent settings, registers the JS bridge and sets up monitoring.
 * loadUrl, reload, goBack, destroy and attach notify WebViewMonitorHelper before the platform call
 * runs. Page events flow from the inner ClassroomWebViewClient through the protected notify hooks
 * to the optional PageLoadListener. An error counts only when it is for the URL currently loading,
 * and it is then reported in place of the finish event. Subclasses can change behavior through
 * configureSettings, enableDefaultMonitor, shouldInterceptUrl and the notify hooks.
 */
package com.edu.classroom.base.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.CallSuper
import com.bytedance.android.monitor.webview.WebViewMonitorHelper
import com.bytedance.android.monitor.webview.WebViewMonitorReporter
import com.bytedance.common.utility.Logger
import com.bytedance.hybrid.jsbridge.core.BaseWebViewClient
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.base.settings.ClassroomSettingsManager
import org.json.JSONObject

open class ClassroomWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SafeWebView(context, attrs) {

    /**
     * Receives progress, start, finish and error callbacks, and while it is null they are dropped.
     * A listener must implement only onProgressChanged.
     */
    var pageLoadListener: PageLoadListener? = null

    /**
     * Both clients are assigned in initView, which the init block runs during construction.
     */
    private lateinit var mWebChromeClient: ClassroomChromeClient

    private lateinit var mWebViewClient: BaseWebViewClient

    /**
     * pageError, errorDescription and errorCode describe a failure of the pending load.
     * onPageStarted clears pageError, reportError sets all three, and onPageFinished reads them.
     */
    private var pageError: Boolean = false
    private var errorDescription: String? = null
    private var defaultBitmap: Bitmap? = null
    private var errorCode: Int? = 0

    /**
     * The 1x1 bitmap is created once and then reused. If creation throws, the field stays null and
     * the next call tries again.
     */
    private fun getDefaultBitmap(): Bitmap? {
        return defaultBitmap ?: createDefaultBitmap()
    }

    private fun createDefaultBitmap(): Bitmap? {
        defaultBitmap = try {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } catch (t: Throwable) {
            null
        }
        return defaultBitmap
    }

    /**
     * Appends the marker only when the agent lacks it, so a second call leaves an already tagged
     * agent unchanged. For example, "Agent/1.0" becomes "Agent/1.0bytededu/android". When settings
     * is null, the result is just the marker.
     */
    private fun buildUserAgent(): String {
        val customUAString = "bytededu/android"
        val userAgentString = settings?.userAgentString ?: ""
        if (!userAgentString.contains(UA_KEY_WHITE_LIST)) {
            return userAgentString + customUAString
        }
        Logger.d(TAG, "initCustomUAString customUA:$customUAString")
        return userAgentString
    }

    interface PageLoadListener {

        fun onPageStarted(url: String?) {}

        fun onPageFinished(url: String?) {}

        fun onProgressChanged(progress: Int)

        fun onPageError(url: String?) {}
    }

    /**
     * The monitor is told about the attach before the platform handles it.
     */
    override fun onAttachedToWindow() {
        WebViewMonitorHelper.getInstance().handleViewAttach(this)
        super.onAttachedToWindow()
    }

    protected open fun enableDefaultMonitor() {
        enableWebViewMonitor()
    }

    /**
     * Does nothing when the courseware settings turn the monitor off. Otherwise it registers this
     * view under the given url, or under a fixed key when url is null. Duration reporting is on
     * and HTTP error reporting is off.
     */
    protected fun enableWebViewMonitor(url: String? = null) {
        val monitorSwitch = ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().webViewMonitorEnabled
        if (!monitorSwitch) {
            return
        }
        // The fixed key is a literal, so renaming or moving the class does not change it.
        val monitorUrl = url ?: "com.edu.classroom.base.webview.ClassroomWebView"
        val builder = WebViewMonitorHelper.getInstance().buildConfig()
        builder.setReporter(ClassroomMonitorReporter())
        builder.setWebViewKey(monitorUrl)
        builder.setWebView(this)
        builder.setEnabled(monitorSwitch)
        builder.setReportDuration(true)
        builder.setReportHttpError(false)
        WebViewMonitorHelper.getInstance().initConfig(builder)
    }

    /**
     * Each navigation override notifies the monitor first and then calls the platform method, so
     * the monitor records the action before the WebView acts on it.
     */
    override fun reload() {
        WebViewMonitorHelper.getInstance().onReload(this)
        super.reload()
    }

    override fun loadUrl(url: String?) {
        WebViewMonitorHelper.getInstance().onLoadUrl(this, url)
        super.loadUrl(url)
    }

    override fun loadUrl(url: String?, additionalHttpHeaders: MutableMap<String, String>?) {
        WebViewMonitorHelper.getInstance().onLoadUrl(this, url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun destroy() {
        WebViewMonitorHelper.getInstance().onDestroy(this)
        super.destroy()
    }

    override fun goBack() {
        WebViewMonitorHelper.getInstance().onGoBack(this)
        super.goBack()
    }

    /**
     * Runs after the property initializers above, then resets errorCode. Because initView is open,
     * an override in a subclass runs before that subclass's own fields are initialized.
     */
    init {
        initView(context)
        errorCode = 0
    }

    /**
     * File access is off, and media may play without a user gesture. An exception thrown here is
     * caught and logged by initWebSettings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @CallSuper
    open fun configureSettings(settings: WebSettings?) {
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        settings?.allowFileAccess = false
        settings?.mediaPlaybackRequiresUserGesture = false
        settings?.userAgentString = buildUserAgent()
        ClassroomLogger.INSTANCE.info("initWebViewSetting userAgentString:${settings?.userAgentString}")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        val webSettings = settings
        // On API 21 and above, mixed content compatibility is set outside the try and before
        // configureSettings, so an override can still change it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            Logger.d("SSWebSettings", "setMixedContentMode MIXED_CONTENT_COMPATIBILITY_MODE")
        }
        // A failure in configureSettings is reported to the stack monitor and logged instead of
        // escaping the constructor. Settings applied before the exception stay in place.
        try {
            configureSettings(webSettings)
        } catch (e: Exception) {
            com.bytedance.article.common.monitor.stack.b.d(e, "tryInitWebView")
            Logger.e("SSWebSettings", "setJavaScriptEnabled or setDomStorageEnabled failed")
        }
    }

    /**
     * The clients are installed and the settings applied before the JS bridge is registered. After
     * that the monitor config is built, and then the monitor is told the view was created.
     */
    protected open fun initView(context: Context) {
        mWebChromeClient = ClassroomChromeClient(this)
        mWebViewClient = ClassroomWebViewClient()
        webChromeClient = mWebChromeClient
        webViewClient = mWebViewClient
        initWebSettings()
        // jsb初始化
        WebViewBridgeHelper.registerWebView(this, null)
        enableDefaultMonitor()
        WebViewMonitorHelper.getInstance().handleViewCreate(this)
    }

    @CallSuper
    protected open fun notifyProgress(progress: Int) {
        this.pageLoadListener?.onProgressChanged(progress)
    }

    /**
     * Runs after either notifyPageError or notifyPageFinished, so it is called for both outcomes.
     */
    @CallSuper
    protected open fun onPageFinishedHook(url: String?) {}

    /**
     * The listener receives only the url. The error code and message are available only to
     * overriding subclasses.
     */
    @CallSuper
    protected open fun notifyPageError(url: String?, error: Int?, errorMsg: String?) {
        this.pageLoadListener?.onPageError(url)
    }

    @CallSuper
    protected open fun notifyPageStarted(url: String?) {
        this.pageLoadListener?.onPageStarted(url)
    }

    @CallSuper
    protected open fun notifyPageFinished(url: String?) {
        this.pageLoadListener?.onPageFinished(url)
    }

    /**
     * A non-null return short-circuits ClassroomWebViewClient.shouldInterceptRequest. A null
     * return falls through to BaseWebViewClient.
     */
    protected open fun shouldInterceptUrl(view: WebView?, url: String?): WebResourceResponse? {
        return null
    }

    class ClassroomChromeClient(private val classroomWebView: ClassroomWebView) : WebChromeClient() {

        /**
         * Progress goes through the owning view's notifyProgress, so subclasses can observe it
         * before the listener does.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            classroomWebView.notifyProgress(newProgress)
        }

        // When the settings switch is on, a blank 1x1 bitmap replaces the default video poster
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (ClassroomSettingsManager.getClassroomCoreSettings().webViewSettings().useBlankVideoPoster) {
                // If the bitmap could not be created, the platform's default poster is used.
                classroomWebView.getDefaultBitmap() ?: super.getDefaultVideoPoster()
            } else {
                super.getDefaultVideoPoster()
            }
        }
    }

    /**
     * Declared inner so it can set the outer view's error fields and call its protected hooks.
     */
    inner class ClassroomWebViewClient : BaseWebViewClient() {
        /**
         * Holds the URL from the latest onPageStarted. reportError ignores errors for any other
         * URL, such as a subresource.
         */
        private var pendingUrl: String? = null

        private fun reportError(url: String?, code: Int?, error: String?) {
            if (pendingUrl != null && pendingUrl == url) {
                pageError = true
                errorCode = code
                errorDescription = error
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            WebViewMonitorHelper.getInstance().onPageFinished(view, url)
            // Any matching error since the last start turns the finish into notifyPageError.
            // pageError is not cleared here, only on the next onPageStarted.
            if (pageError) {
                notifyPageError(url, errorCode, errorDescription)
            } else {
                notifyPageFinished(url)
            }
            this@ClassroomWebView.onPageFinishedHook(url)
            Logger.d("onPageFinished $url")
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            Logger.d("onPageStarted url $url")
            WebViewMonitorHelper.getInstance().onPageStarted(view, url)
            notifyPageStarted(url)
            // The reset comes after the listener's onPageStarted, so an error reported from inside
            // that callback is matched against the previous URL and then cleared.
            pageError = false
            pendingUrl = url
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Every failure on this overload reaches reportError, at every API level.
            super.onReceivedError(view, errorCode, description, failingUrl)
            WebViewMonitorHelper.getInstance().onReceivedError(view, errorCode, description, failingUrl)
            val msg = Bundle()
            msg.putInt("error_code", errorCode)
            msg.putString("url", failingUrl)
            msg.putString(
                "msg",
                "onReceivedError description $description failingUrl $failingUrl"
            )
            ClassroomLogger.INSTANCE.info("ClassroomWebView onReceivedError", msg)
            reportError(failingUrl, errorCode, description)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            WebViewMonitorHelper.getInstance().onReceivedError(view, request, error)
            // At API 23 and below, this overload only forwards to the monitor and leaves pageError
            // untouched.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val msg = Bundle()
                val url = request?.url?.toString()
                msg.putInt("error_code", error?.errorCode ?: -1)
                msg.putString("url", url)
                msg.putString(
                    "msg",
                    "onReceivedError description ${error?.description}  failingUrl $url"
                )
                ClassroomLogger.INSTANCE.info("ClassroomWebView onReceivedError", msg)
                reportError(
                    request?.url?.toString(),
                    error?.errorCode,
                    error?.description?.toString()
                )
            }
        }

        /**
         * HTTP errors are logged and sent to the monitor but never reach reportError. A 404 page
         * therefore still ends in notifyPageFinished.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val msg = Bundle()
                val url = request?.url?.toString()
                msg.putInt("error_code", errorResponse?.statusCode ?: -1)
                msg.putString("url", url)
                msg.putString(
                    "msg",
                    "onReceivedError description ${errorResponse?.reasonPhrase}  failingUrl $url"
                )
                ClassroomLogger.INSTANCE.info("ClassroomWebView onReceivedHttpError", msg)
                WebViewMonitorHelper.getInstance().onReceivedHttpError(view, request, errorResponse)
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            url: String?
        ): WebResourceResponse? {
            // Subclass interception comes first, and only a null from shouldInterceptUrl lets
            // BaseWebViewClient handle the request.
            val response = shouldInterceptUrl(view, url)
            if (response != null) {
                return response
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Passes every status and duration event unchanged to WebViewMonitorReporter.
     */
    class ClassroomMonitorReporter : WebViewMonitorReporter() {
        override fun monitorStatusAndDuration(
            eventName: String?,
            status: Int,
            jsonObject: JSONObject?,
            jsonObject2: JSONObject?
        ) {
            super.monitorStatusAndDuration(eventName, status, jsonObject, jsonObject2)
        }
    }

    companion object {
        private const val TAG = "ClassroomWebView"
        /**
         * Must equal the marker literal in buildUserAgent, since that function appends one value
         * and tests for the other.
         */
        private const val UA_KEY_WHITE_LIST = "bytededu/android"
    }
}
