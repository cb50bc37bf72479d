/*
 * A WebView that hosts a cocos courseware page and passes page, event and mute state to the
 * CocosWebController made in createWebController. Loading a data URL resets indices, cancels
 * pending reload checks, loads the built URL and swipes to index 0. Each swipe schedules a
 * one-time reload after 3 seconds and a configurable timeout that reports a render error if the
 * bridge is still not ready. Swipe statuses become render success or failure for the current page.
 * Requests may be served from a local preload directory, and whether index.html came from there is
 * published in useOfflineFile and attached to page logs.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onPageSuccess
import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onPageError
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CoursewareErrorReporter
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteHelper
import com.edu.classroom.courseware.api.provider.keynote.KeynoteRenderListener
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageAliveListener
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageListener
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosResourceReporter
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.ResourceManagerImpl
import com.edu.classroom.courseware.api.provider.keynote.logging.InteractiveLogCollector
import com.edu.classroom.courseware.api.provider.keynote.logging.KeynotePageReporter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class CocosWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseLegoWebView(context, attrs), InteractiveEventListener, LegoPageListener, LegoPageAliveListener {
    var keynoteViewListener: KeynoteRenderListener? = null
    private var keynotePage: KeynotePage? = null
    private var webController: BaseCocosWebController? = null
    /**
     * Last mute state sent to the controller; null means none has been sent, so the first update
     * always goes through.
     */
    private var lastMuted: Boolean? = null
    /**
     * Holds the delayed reload checks; resetIndices recreates it because a disposed
     * CompositeDisposable disposes anything added to it afterwards.
     */
    private var disposables = CompositeDisposable()
    var webViewLog: InteractiveLogCollector = InteractiveLogCollector("cocos")
    /**
     * Show start times keyed by pageKey; an entry is consumed when its swipe status arrives.
     */
    private val showBeginTime: MutableMap<String, Long> by lazy { HashMap<String, Long>() }
    /**
     * 1 when the last index.html was served from the local preload directory, 0 when it was not;
     * readers use -1 while no value is set.
     */
    val useOfflineFile = MutableLiveData<Int>()

    /**
     * For coursewareId c1, pageId p2 and cocosIndex 3 the key is c1_p2_3.
     */
    private fun pageKey(keynotePage: KeynotePage) = "${keynotePage.coursewareId}_${keynotePage.pageId}_${keynotePage.cocosIndex}"

    override fun loadDataUrl(dataUrl: String) {
        try {
            CoursewareLogger.INSTANCE.d("TAG, changeDataUrl dataUrl:$dataUrl")
            // The controller hears of the page change before resetIndices releases it.
            webController?.onPageChanged()
            resetIndices()
            loadUrl(CocosWebViewManager.buildUrl(dataUrl))
            // Set after resetIndices, which clears dataUrl to an empty string.
            this.dataUrl = dataUrl
            swipeToIndex(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLegoPageLoad() {
        super.onLegoPageLoad()
        webViewLog.onPageLoad()
        // Replays the last mute state with force so a freshly loaded page gets it even though the
        // value has not changed.
        lastMuted?.let { updatePageAliveStatus(it, true) }
    }

    override fun onLegoSwipeStatus(index: Int, status: String, type: String) {
        super.onLegoSwipeStatus(index, status, type)
        // Only the status for the current page's cocos index counts; statuses for other indices
        // are ignored.
        if (keynotePage != null && keynotePage?.cocosIndex == index) {
            // remove consumes the start time, so a repeated status for the same page measures 0;
            // with a start of 1000 ms and now 1450 ms the cost is 450 ms.
            val beginTime = showBeginTime.remove(pageKey(keynotePage!!)) ?: 0L
            val costTime = if (beginTime > 0L) SystemClock.elapsedRealtime() - beginTime else 0L
            // Any status other than "fail" counts as success; failure is reported with code 8.
            if (TextUtils.equals(status, "fail")) {
                KeynotePageReporter.reportPageShowFailure(keynotePage?.pageId, 8, isUseOffLineFile = useOfflineFile.value ?: -1)
                keynoteViewListener?.onRenderError(keynotePage?.pageId, 8, Throwable("lego swipe fail , swipe index ; $index"))
            } else {
                KeynotePageReporter.reportPageShowSuccess(keynotePage?.pageId, costTime, isUseOffLineFile = useOfflineFile.value ?: -1)
                keynoteViewListener?.onRenderSuccess(keynotePage?.pageId, 0L, -1L)
            }
        }
    }

    override fun resetIndices() {
        super.resetIndices()
        dataUrl = ""
        // Releasing the controller and disposing pending checks stops reload timers from a
        // previous URL acting on the new one.
        webController?.release()
        disposables.dispose()
        disposables = CompositeDisposable()
        CoursewareLogger.INSTANCE.i("CocosWebView.reset")
    }

    override fun swipeToIndex(index: Int, force: Boolean, type: LegoWebPageType?) {
        // Without a current page the swipe still runs; the timeout report needs a current page.
        val pageId = keynotePage?.pageId
        super.swipeToIndex(index, force, type)
        webController?.showIndex(index, force)
        CoursewareLogger.INSTANCE.i("CocosWebView swipeToIndex index:$index")
        // The reload guard tests the same isBridgeReady() result used by the timeout
        // below.
        if (!isBridgeReady() && ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isReloadEnabled) {
            // reload once if the page is still not ready after 3 seconds; errors are ignored
            val disposable = Single.just(1).delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe({
                if (!isBridgeReady()) {
                    reload()
                }
            }, { _: Throwable? -> })
            // Tracked so resetIndices and destroy cancel it.
            disposables.add(disposable)
        }
        // Read on every swipe, so a changed setting applies from the next swipe.
        val cocosTimeout = ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().cocosTimeout
        // The swipe timeout check: not added to disposables, so resetIndices does not cancel it.
        trySwipeTimeOutCheck(cocosTimeout, {
            if (!isBridgeReady() && keynotePage != null) {
                // The error fires only if a page with the same id is still current when the
                // timeout elapses.
                if (keynotePage?.pageId == pageId) {
                    KeynotePageReporter.reportPageShowFailure(keynotePage?.pageId, 7, isUseOffLineFile = useOfflineFile.value ?: -1)
                    keynoteViewListener?.onRenderError(keynotePage?.pageId, 7, Throwable("load webview timeout , time limit : $cocosTimeout"))
                    // Details for the failure report; page_id is the id captured before the swipe,
                    // which equals the current id here.
                    val bundle = Bundle()
                    bundle.putString("file_type", (keynotePage?.pageType).toString())
                    bundle.putString("courseware_id", keynotePage?.coursewareId)
                    bundle.putString("web_addr", keynotePage?.pageWebpAddr)
                    bundle.putString("page_id", pageId)
                    bundle.putInt("page_index", keynotePage?.cocosIndex ?: 0)
                    bundle.putLong("time_out", cocosTimeout)
                    CoursewareErrorReporter.reportFailure(bundle)
                }
            }
        })
    }

    fun createWebController() {
        CoursewareLogger.INSTANCE.d("CocosWebView createWebController")
        // Each call replaces the controller with a new one attached to this view.
        webController = CocosWebController()
        webController?.attachWebView(webView = this)
    }

    /**
     * Without a controller the bridge counts as not ready, so the reload and timeout checks can
     * fire.
     */
    fun isBridgeReady() = webController?.isBridgeReady() ?: false

    override fun destroy() {
        CoursewareLogger.INSTANCE.i("CocosWebView destroy")
        webController?.let {
            // The controller hears of the page change before detach releases it and clears its
            // view.
            it.onPageChanged()
            it.detachWebView(webView = this)
        }
        super.destroy()
        // Not recreated, unlike in resetIndices, so anything added after destroy is disposed at
        // once.
        disposables.dispose()
        // Cleared so a later page load does not replay an old mute state.
        lastMuted = null
    }

    override fun onEventMessage(type: InteractiveEventMessageType, msg: Any) {
        webController?.onEventMessage(type, msg)
    }

    override fun updatePageAliveStatus(muted: Boolean, force: Boolean) {
        // Sends only changes unless forced: with lastMuted true, another true is dropped, while
        // false or a forced true is sent.
        if (muted != lastMuted || force) {
            lastMuted = muted
            webController?.updatePageAliveStatus(muted)
        }
    }

    // Serves cocos resources from the local preload directory when they are present.
    @android.annotation.SuppressLint("NewApi")
    override fun shouldInterceptUrl(webView: WebView?, url: String?): WebResourceResponse? {
        val resourceManager = ResourceManagerImpl
        // With preload disallowed every request takes the default path.
        if (!resourceManager.isPreloadAllowed()) {
            return super.shouldInterceptUrl(webView, url)
        }
        val isIndexPage = url != null && url.contains("index.html")
        if (webView != null && !TextUtils.isEmpty(url)) {
            val parseUrl = Uri.parse(url)
            // For host h and path /a/b.js this is h//a/b.js, which File resolves under cocosDir as
            // h/a/b.js.
            val fileLocalPathTemp = "${parseUrl.host}/${parseUrl.path}"
            val cocosDir = File(resourceManager.getCocosDir(webView.context), "")
            val file = File(cocosDir, fileLocalPathTemp)
            // Files that resolve outside cocosDir, for example through .. segments, are handled
            // like missing files and take the default path.
            if (!isInsideDir(cocosDir, file) || !file.exists()) {
                if (isIndexPage) {
                    // Index page not found locally: the flag becomes 0 and the offline match
                    // report gets 1.
                    useOfflineFile.postValue(0)
                    CocosResourceReporter.reportOfflineMatch(1)
                }
                return super.shouldInterceptUrl(webView, url)
            }
            var usedLocalFile = true
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Status 404 when local intercept 404 is enabled, 200 otherwise; the reason
                    // text stays OK either way.
                    val statusCode = if (resourceManager.isLocalIntercept404Enabled()) 404 else 200
                    WebResourceResponse(KeynoteHelper.getMimeType(parseUrl.path), "utf-8", statusCode, "OK", emptyMap(), FileInputStream(file))
                } else {
                    // Before Lollipop the constructor takes no status code, and the encoding is
                    // left empty.
                    WebResourceResponse(KeynoteHelper.getMimeType(parseUrl.path), "", FileInputStream(file))
                }
            } catch (ex1: Exception) {
                // A failure here, such as the stream not opening, falls back to the default
                // response and marks the index page as not served locally.
                usedLocalFile = false
                return super.shouldInterceptUrl(webView, url)
            } finally {
                // finally runs after either return value is built, so the index page result is
                // posted whichever branch returned.
                if (isIndexPage) {
                    if (usedLocalFile) {
                        useOfflineFile.postValue(1)
                        CocosResourceReporter.reportOfflineMatch(0)
                    } else {
                        useOfflineFile.postValue(0)
                        CocosResourceReporter.reportOfflineMatch(1)
                    }
                }
            }
        }
        return super.shouldInterceptUrl(webView, url)
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            val basePath = dir.canonicalPath
            // The trailing separator stops a sibling such as /data/cocos2 from matching the base
            // /data/cocos; the base directory itself does not match.
            file.canonicalPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
        } catch (e: IOException) {
            // A path that cannot be resolved counts as outside the directory.
            false
        }
    }

    protected override fun notifyPageError(url: String?, errorCode: Int?, description: String?) {
        super.notifyPageError(url, errorCode, description)
        // Page errors and finishes carry the offline flag, or -1 when it has never been posted.
        webViewLog.onPageError(url, errorCode, description, useOfflineFile.value ?: -1)
    }

    protected override fun notifyPageStarted(url: String?) {
        super.notifyPageStarted(url)
        webViewLog.onPageStart(url)
    }

    protected override fun notifyPageFinished(url: String?) {
        super.notifyPageFinished(url)
        webViewLog.onPageSuccess(url, useOfflineFile.value ?: -1)
    }
}
