/*
 * Abstract WebView base for quiz pages that hands bridge readiness, events and page moves to a
 * controller chosen by quiz mode, so createQuizController must run before those calls do anything.
 * swipeToIndex forwards the index to the controller, schedules a one-shot reload when the bridge
 * is not ready, and starts a timeout check that either jumps to the page at once or reports it to
 * the listener. Resource requests are answered first by WebViewResourceManager, then by the Gecko
 * offline cache, then by the base class. Page start, finish and error are recorded in a
 * QuizLogCollector.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.gecko.GeckoOfflineCache
import com.edu.classroom.base.gecko.WebOfflineScene
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageListener
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.WebViewResourceManager
import com.edu.classroom.courseware.api.provider.keynote.logging.QuizLogCollector
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

abstract class BaseQuizWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseLegoWebView(context, attrs), LegoPageListener, InteractiveEventListener {

    /**
     * Used as the prefix of every log line written here.
     */
    abstract val TAG: String

    /**
     * hitGecko and useOfflineFile are only passed into the page error and success logs, starting
     * at 0 and -1.
     */
    open var hitGecko = 0
    open var useOfflineFile = -1

    /**
     * Null until createQuizController runs, and stays null after UNKNOWN mode in non-debug builds,
     * so every use is null-safe.
     */
    internal var legoWebController: BaseQuizWebController? = null
    internal val webViewLog: QuizLogCollector
    private var disposables: CompositeDisposable

    internal var syncing = false //是否正在同步状态，事件中不触发执行
    var blockClick: () -> Boolean = { false }

    var quizListener: LegoQuizListener? = null

    var enableInteract: Boolean = true //是否可交互

    /**
     * Computed on each read; the setter ignores its value, so touch is changed only through
     * enableInteract, syncing or blockClick.
     */
    override var canTouch: Boolean
        get() = enableInteract && !syncing && !blockClick.invoke()
        set(_) {}

    /**
     * -1 means no page has been entered, so swipeToIndexNow never skips its first index.
     */
    private var currentIndex: Int = -1

    abstract val quizMode: LegoQuizMode

    init {
        webViewLog = QuizLogCollector()
        disposables = CompositeDisposable()
    }

    override fun onLegoPageLoad() {
        super.onLegoPageLoad()
        webViewLog.onPageLoad()
        quizListener?.onFinish()
    }

    override fun onLegoSwipeStatus(index: Int, status: String, type: String) {
        super.onLegoSwipeStatus(index, status, type)
        quizListener?.onQuizSync(index, status, type)
    }

    override fun onBlankPageRetry() {
        quizListener?.onStop()
    }

    override fun resetIndices() {
        super.resetIndices()
        CoursewareLogger.INSTANCE.i("$TAG reset")
        // A disposed CompositeDisposable disposes anything added later, so it is replaced rather
        // than reused; this also cancels pending reload timers.
        disposables.dispose()
        disposables = CompositeDisposable()
        legoWebController?.release()
    }

    override fun swipeToIndex(index: Int, animated: Boolean, type: LegoWebPageType?) {
        super.swipeToIndex(index, animated, type)
        legoWebPageType = type

        CoursewareLogger.INSTANCE.i("$TAG swipeToIndex index:$index")
        legoWebController?.showIndex(index, animated, type)

        val startTime = System.currentTimeMillis()
        // Example: swipe at t=0 with the bridge not ready and the setting on, then at t=3s the
        // page reloads only if it is still not ready; errors are dropped by the empty handler.
        if (!isLegoReady() && ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isSwipeReloadEnabled) {
            val disposable = Single.just(1)
                .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (!isLegoReady()) {
                            reload()
                            CoursewareLogger.INSTANCE.i("$TAG swipeToIndex index:$index reload")
                        }
                    }
                ) { }
            disposables.add(disposable)
        }
        // The timeout is the controller's cacheDuration (cocosCacheDuration for Cocos), or
        // quizCacheDuration when no controller exists.
        trySwipeTimeOutCheck(
            legoWebController?.cacheDuration
                ?: ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().quizCacheDuration,
            {
                val interval = System.currentTimeMillis() - startTime
                CoursewareLogger.INSTANCE.i(
                    "$TAG swipeToIndex timeout index:$index interval=$interval"
                )
                quizListener?.setPage(index)
                // If the bridge is ready when the timeout fires, the page is entered now;
                // otherwise it falls through to onSwipeTimeout.
                if (isLegoReady()) {
                    swipeToIndexNow(index)
                    return@trySwipeTimeOutCheck
                }
                onSwipeTimeout(index, interval)
            }, {
                // Resetting to -1 keeps a later swipeToIndexNow to the same index from being
                // skipped.
                currentIndex = -1
            })
    }

    private fun onSwipeTimeout(index: Int, interval: Long) {
        CoursewareLogger.INSTANCE.i("$TAG swipeToIndex timeout index:$index interval=$interval")
        quizListener?.setPage(index)
    }

    private fun swipeToIndexNow(index: Int) {
        if (!isShown) {
            return
        }
        // Example: currentIndex 2 and index 2 returns; after a reset to -1 the same call goes on.
        if (index == currentIndex) {
            return
        }

        blankPageDetect(3)


        currentIndex = index
    }

    override fun destroy() {
        // The controller is told of the page change and detached before the WebView is torn down;
        // resetIndices then cancels timers and releases it.
        legoWebController?.let {
            it.onPageChanged()
            it.detachWebView(this)
        }
        super.destroy()

        resetIndices()
        CoursewareLogger.INSTANCE.i("$TAG destroy")
        legoWebPageType = null
    }

    fun createQuizController(quizMode: LegoQuizMode) {
        legoWebController = when (quizMode) {
            LegoQuizMode.LEGO_V1 -> {
                OldLegoQuizWebController()
            }
            LegoQuizMode.LEGO_V2 -> {
                LegoV2QuizWebController()
            }
            LegoQuizMode.COCOS -> {
                CocosQuizWebController()
            }
            else -> {
                if (ClassroomConfig.requireConfig().appProperty.debugEnabled) {
                    // In non-debug builds the return skips the assignment, so any earlier
                    // controller stays attached.
                    throw Throwable("create QuizWebController fail: invalid mode=$quizMode")
                }
                return
            }

        }
        legoWebController?.attachWebView(this)
    }

    /**
     * False while no controller exists.
     */
    open fun isLegoReady() = legoWebController?.isBridgeReady() ?: false


    override fun onEventMessage(type: InteractiveEventMessageType, msg: Any) {
        legoWebController?.onEventMessage(type, msg)
    }

    override fun shouldInterceptUrl(view: WebView?, url: String?): WebResourceResponse? {
        // Local data-path resources win over the offline cache and the base class.
        val localResponse = interceptQuizResource(url)
        if (localResponse != null) {
            return localResponse
        }
        val controller = legoWebController
        return if (controller != null) {
            GeckoOfflineCache.interceptRequest(
                controller.cacheConfigType,
                WebOfflineScene.Quiz,
                view,
                url
            ) ?: super.shouldInterceptUrl(view, url)
        } else {
            super.shouldInterceptUrl(view, url)
        }
    }

    private fun interceptQuizResource(url: String?): WebResourceResponse? {
        // Returning null lets shouldInterceptUrl try the next source.
        if (url.isNullOrEmpty()) {
            return null
        }
        if (!matchesDataUrlPath(url)) {
            return null
        }
        return WebViewResourceManager.shouldInterceptRequest(url)
    }

    override fun notifyPageError(url: String?, errorCode: Int?, description: String?) {
        super.notifyPageError(url, errorCode, description)
        webViewLog.onPageError(url, errorCode, description, useOfflineFile, hitGecko)
    }

    override fun notifyPageStarted(url: String?) {
        super.notifyPageStarted(url)
        webViewLog.onPageStart(url)
    }

    override fun notifyPageFinished(url: String?) {
        super.notifyPageFinished(url)
        webViewLog.onPageSuccess(
            url,
            useOfflineFile,
            hitGecko
        )
    }

}
