/*
 * Base WebView for lego courseware pages, which tracks the animation page index it was asked to
 * show and the one the page reports reaching. Subclasses call swipeToIndex and can start
 * trySwipeTimeOutCheck. A later page load or a successful swipe status pushes true into the shared
 * timeoutSubject, which stops the timer; if nothing arrives within the limit, the given action
 * runs instead. blankPageDetect screenshots the view and only triggers a retry when no swipe timer
 * is pending, and destroy disposes any pending timer.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebSettings
import androidx.annotation.CallSuper
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.AbstractHeaderInterceptor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.BitmapBlankDetector
import com.edu.classroom.base.utils.UrlUtils
import com.edu.classroom.base.webview.ClassroomWebView
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import org.json.JSONObject

abstract class BaseLegoWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ClassroomWebView(context, attrs) {

    val isDestroyed: Boolean
        get() = destroyed
    private var destroyed = false

    open var canTouch: Boolean = false
    internal var legoWebPageType: LegoWebPageType? = null
    protected var currentDynamicPageIndex: Int = -1
    protected var realCurrentDynamicPageIndex = -1 // 实际到达的动画页序号

    /**
     * Each assignment recomputes dataUrlPath by normalizing the new value, so the two properties
     * stay in step.
     */
    var dataUrl: String by Delegates.observable("") { _, _, new -> setDataUrlPathValue(new) }

    var dataUrlPath: String? = null

    private fun setDataUrlPathValue(url: String) {
        dataUrlPath = UrlUtils.normalize(url)
    }

    /**
     * Returns false when either side is null or empty, so two empty URLs never count as matching;
     * otherwise it compares the normalized forms.
     */
    fun matchesDataUrlPath(url: String?): Boolean {
        return when {
            url.isNullOrEmpty() -> false
            dataUrlPath.isNullOrEmpty() -> false
            else -> dataUrlPath == UrlUtils.normalize(url)
        }
    }

    open fun onLegoPageLoad() {
        CoursewareLogger.INSTANCE.i("BaseLegoWebView onLegoPageLoad index:$currentDynamicPageIndex")
        // Replays the last requested index once the page has loaded; after resetIndices the index
        // is -1, so nothing is replayed.
        if (currentDynamicPageIndex >= 0) {
            swipeToIndex(currentDynamicPageIndex, true, legoWebPageType)
        }
        timeoutDisposable?.let {
            // timeoutSubject is assigned together with timeoutDisposable, so the non-null
            // assertion holds whenever a disposable exists.
            if (!it.isDisposed) timeoutSubject!!.onNext(true)
        }
    }

    @CallSuper
    open fun onLegoSwipeStatus(index: Int, status: String, type: String) {
        CoursewareLogger.INSTANCE.i("BaseLegoWebView onLegoSwipeStatus index:$index status:$status type:$type")
        // Only a "success" status updates the reached index and stops a pending timer; any other
        // status leaves both unchanged.
        if (TextUtils.equals(status, "success")) {
            realCurrentDynamicPageIndex = index
            timeoutDisposable?.let {
                if (!it.isDisposed) timeoutSubject!!.onNext(true)
            }
        }
    }

    @CallSuper
    open fun resetIndices() {
        currentDynamicPageIndex = -1
        realCurrentDynamicPageIndex = -1
    }

    @CallSuper
    open fun swipeToIndex(index: Int, animated: Boolean = false, type: LegoWebPageType? = null) {
        CoursewareLogger.INSTANCE.d("BaseLegoWebView showIndex index:$index")
        currentDynamicPageIndex = index
    }

    private var timeoutSubject: PublishSubject<Boolean>? = null
    private var timeoutDisposable: Disposable? = null

    fun trySwipeTimeOutCheck(
        timeLimit: Long,
        action: () -> Unit,
        recoverFromStuck: (() -> Unit)? = null
    ) {
        // Only one check can be pending, so a second call while one is active is ignored,
        // including its action, timeLimit and recovery callback.
        if (!hasActiveTimeout()) {
            timeoutSubject = PublishSubject.create()
            // The limit is in seconds on the main thread; with timeLimit 3 and no onNext within 3
            // seconds, the error path runs action.
            timeoutDisposable = timeoutSubject!!.timeout(
                timeLimit,
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
            )
                .subscribe({ success ->
                    if (success) timeoutDisposable!!.dispose()
                    recoverFromStuck?.invoke()
                }, {
                    action()
                })
        }
    }

    override fun destroy() {
        CoursewareLogger.INSTANCE.d("BaseLegoWebView destroy")
        super.destroy()
        // Disposing the timer here keeps action from running after the view has been destroyed.
        destroyed = true
        timeoutDisposable?.dispose()
        timeoutDisposable = null
    }

    override fun loadUrl(url: String?) {
        CoursewareLogger.INSTANCE.i("BaseLegoWebView loadUrl url:$url")
        if (ClassroomConfig.requireConfig().appProperty.shouldInjectHeaders()) {
            val interceptor = ClassroomConfig.requireConfig()
                .networkConfig
                .interceptors
                ?.firstOrNull { it is AbstractHeaderInterceptor } as? AbstractHeaderInterceptor
            // Extra headers are passed only when the interceptor exists and returns a non-empty
            // map; otherwise the URL loads without them.
            if (interceptor?.getExtraHeaders().isNullOrEmpty()) {
                super.loadUrl(url)
            } else {
                super.loadUrl(url, interceptor?.getExtraHeaders())
            }
        } else {
            super.loadUrl(url)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touch is off by default; returning false leaves the event unconsumed instead of passing
        // it to the WebView.
        if (!canTouch) {
            return false
        }
        return super.onTouchEvent(event)
    }

    @Volatile
    private var blankChecking = false

    open fun onBlankPageRetry() = Unit // 供子类在黑屏重试时处理

    /**
     * delay 单位为秒
     */
    fun blankPageDetect(scene: Int, delay: Int = 0) {
        // Logged status codes: 5 means disabled, 4 means a check is already running, 0 means blank
        // and retried, 1 means not blank, 2 means blank but a swipe timer is pending, and 3 means
        // the check failed.
        if (!ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isBlankCheckEnabled) {
            monitorBlankCheckStatus(5)
            return
        }
        if (blankChecking) {
            // 有正在执行的检测，直接跳过
            monitorBlankCheckStatus(4)
            return
        }
        // The flag is set before any delay, so calls made during the delay are skipped; doFinally
        // clears it once the check ends.
        blankChecking = true
        val check = {
            BitmapBlankDetector.checkBlank(this)
                .doFinally {
                    blankChecking = false
                }
                .subscribe({ result ->
                    val status = when {
                        // A blank result triggers a retry only when no swipe timer is pending,
                        // because that timer's own action may already handle a stuck page.
                        result && !hasActiveTimeout() -> {
                            onBlankPageRetry()
                            reportBlankCheckReload(scene)
                            0
                        }
                        !result -> 1
                        else -> 2
                    }
                    monitorBlankCheckStatus(status)
                }, {
                    monitorBlankCheckError(3, it)
                })
        }
        if (delay > 0) {
            // The delay is given in seconds, so a delay of 2 posts the check 2000 ms later.
            postDelayed({ check() }, delay * 1000L)
        } else {
            check()
        }
    }

    abstract fun loadDataUrl(data: String)

    private fun reportBlankCheckReload(scene: Int) {
        // Failures while reporting are swallowed, so monitoring problems cannot break the blank
        // check.
        try {
            SdkMonitor.monitorEvent("classroom_screenshot_service", JSONObject().also {
                it.put("blank_check_reload_scene", scene)
            })
        } catch (ignored: Throwable) {
        }
    }

    /**
     * This is true only while a timer exists and has not been disposed; it is read by both the
     * swipe check and the blank check.
     */
    private fun hasActiveTimeout(): Boolean = timeoutDisposable.let {
        it != null && !it.isDisposed
    }

    override fun reload() {
        super.reload()
        CoursewareLogger.INSTANCE.i("BaseLegoWebView reload url:$url")
    }
    override fun configureSettings(defaultSettings: WebSettings?) {
        super.configureSettings(defaultSettings)
        // A fixed text zoom of 100 keeps page text from scaling with the system font size.
        defaultSettings?.textZoom = 100
    }

    private fun monitorBlankCheckStatus(status: Int) {
        CoursewareLogger.INSTANCE.i("BaseLegoWebView#monitorBlankCheck", Bundle().apply { putInt("status", status) })
    }

    private fun monitorBlankCheckError(status: Int, e: Throwable) {
        CoursewareLogger.INSTANCE.e("BaseLegoWebView#monitorBlankCheck", e, Bundle().apply { putInt("status", status) })
    }
}
