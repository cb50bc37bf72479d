/*
 * A WebView that shows interactive keynote pages and hands bridge work to a controller,
 * LegoWebController or OldLegoKeynoteWebController, chosen to match LegoParamsManager's version.
 * loadDataUrl replaces the controller when its type no longer matches, resets state and loads the
 * lego URL at index 0. swipeToIndex informs the controller, may schedule a delayed reload, and
 * arms a timeout check that reports failures through the listener and reporters. Swipe status
 * callbacks report success or failure using show times and rebuild flags keyed per page. Request
 * interception tries preloaded resources, then the gecko offline cache, then the base class, and
 * records a hit state that later logs carry.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.gecko.GeckoOfflineCache
import com.edu.classroom.base.gecko.WebOfflineScene
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CoursewareErrorReporter
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteRenderListener
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.WebViewResourceManager
import com.edu.classroom.courseware.api.provider.keynote.lego.old.OldLegoKeynoteWebController
import com.edu.classroom.courseware.api.provider.keynote.logging.InteractiveLogCollector
import com.edu.classroom.courseware.api.provider.keynote.logging.KeynotePageReporter
import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onPageError
import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onPageSuccess
import edu.drariza.page.InteractiveVersion
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class KeynoteWebView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : BaseLegoWebView(context, attrs),
  InteractiveEventListener,
  LegoPageListener,
  LegoPageAliveListener {
  var keynoteViewListener: KeynoteRenderListener? = null
  private var interactiveUrl: String? = null
  private var currentPage: KeynotePage? = null
  private var webController: BaseKeynoteWebController? = null
  private val showBeginTime by lazy {
    HashMap<String, Long>()
  }
  /**
   * Starts at 0 and becomes 1 once a request is answered locally inside the controller branch of
   * shouldInterceptUrl; nothing here sets it back, and each report and log passes it on.
   */
  private var geckoHitState = 0
  private val rebuildIdList by lazy { mutableListOf<String>() }
  /**
   * Last visibility requested, null until the first updatePageAliveStatus call; onLegoPageLoad
   * replays it with force so a newly loaded page receives it.
   */
  private var pendingInteractiveVisible: Boolean? = null
  /**
   * A var because resetIndices disposes it and swaps in a new one; a disposed CompositeDisposable
   * would dispose anything added to it at once.
   */
  private var compositeDisposable = CompositeDisposable()
  var webViewLog = InteractiveLogCollector()
  /**
   * Key for showBeginTime and rebuildIdList, e.g. coursewareId "c1", pageId "p2", index 3 gives
   * "c1_p2_3".
   */
  private fun buildPageKey(page: KeynotePage): String {
    return "${page.coursewareId}_${page.pageId}_${page.interactiveIndex}";
  }

  /**
   * Does nothing without a current page; otherwise reports error code 7 and consumes the page's
   * rebuild flag, so a later report for the same key sees false.
   */
  private fun onWebViewTimeout(timeLimit: Long) {
    currentPage?.let {
      val rebuild = rebuildIdList.remove(buildPageKey(it))
      KeynotePageReporter.reportPageShowFailure(it.pageId, 7, null, rebuild, hitGecko = geckoHitState)
      keynoteViewListener?.onRenderError(
        it.pageId,
        7,
        Throwable("load webview timeout , time limit : ${timeLimit}")
      )
      CoursewareErrorReporter.reportFailure(Bundle().apply {
        putString("file_type", "${it.pageType}")// page type
        putString("courseware_id", it.coursewareId)
        putString("web_addr", it.pageWebpAddr)
        putString("page_id", it.pageId)
        putInt("page_index", it.interactiveIndex)// interactive id
        putLong("time_out", timeLimit)
      })
    }
  }

  /**
   * Skipped while the view is hidden or when the URL equals the stored one; storing it after
   * blankPageDetect(1) keeps a repeat call with the same value from running detection again.
   */
  private fun switchInteractiveUrl(interactiveUrl: String) {
    if (!isShown) {
      return
    }
    if (interactiveUrl == this.interactiveUrl) {
      return
    }
    blankPageDetect(1)
    this.interactiveUrl = interactiveUrl
  }

  /**
   * Returning null lets shouldInterceptUrl fall through to the gecko cache; only URLs that match
   * the data URL path go to WebViewResourceManager.
   */
  private fun loadPreloadedResource(url: String?): WebResourceResponse? {
    if (url.isNullOrEmpty()) {
      return null
    }
    if (!matchesDataUrlPath(url)) {
      return null
    }
    return WebViewResourceManager.shouldInterceptRequest(url)
  }

  /**
   * Calls super.swipeToIndex directly, so this class's delayed reload and legoTimeout check are
   * not armed; the fixed 30 limit check reports code 7 instead if the bridge is still not ready.
   */
  private fun reloadInteractive(url: String?, index: Int) {
    CoursewareLogger.INSTANCE.debug("KeynoteWebView tryReload interactiveUrl:$url index:$index")
    if (url.isNullOrEmpty()) {
      return
    }
    val legoUrl = LegoParamsManager.buildLegoUrl(url, index)
    resetIndices()
    loadUrl(legoUrl)
    super.swipeToIndex(index, true, null)
    // Set after loading because resetIndices, called above, clears dataUrl to an empty string.
    dataUrl = url
    trySwipeTimeOutCheck(30, {
      if (!isBridgeReady()) {
        keynoteViewListener?.onRenderError(currentPage?.pageId, 7, Throwable())
      }
    })
  }

  override fun loadDataUrl(dataUrl: String) {
    try {
      CoursewareLogger.INSTANCE.debug("TAG, changeDataUrl dataUrl:${dataUrl}")
      // Maps the current controller type to a version; with no controller the result is Unknown,
      // and a mismatch with LegoParamsManager.version rebuilds the controller below.
      val interactiveVersion = when (webController) {
        is LegoWebController -> InteractiveVersion.InteractiveVersionLego
        is OldLegoKeynoteWebController -> InteractiveVersion.InteractiveVersionDefault
        else -> InteractiveVersion.InteractiveVersionUnknown
      }
      webController?.onPageChanged()
      if (LegoParamsManager.version != interactiveVersion) {
        webController?.apply {
          onPageChanged()
          detachWebView(this@KeynoteWebView)
        }
        val useLegoNewVersion = LegoParamsManager.isLegoVersion()
        createWebController(useLegoNewVersion)
      }
      // Resets indices, pending reloads and the controller before the new page loads; any
      // exception in this method is printed and swallowed.
      resetIndices()
      loadUrl(LegoParamsManager.buildLegoUrl(dataUrl, 0))
      this.dataUrl = dataUrl
      swipeToIndex(0)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onLegoPageLoad() {
    super.onLegoPageLoad()
    webViewLog.onPageLoad()
    pendingInteractiveVisible?.let {
      updatePageAliveStatus(it, true)
    }
  }

  /**
   * Acts only when the reported index matches the current page. Both map entries are removed, so
   * each is used once. Duration example: begin 1000, now 1500 gives 500; a missing begin gives -1.
   * Status "fail" reports code 8; anything else reports success.
   */
  override fun onLegoSwipeStatus(index: Int, status: String, interactiveVersion: String) {
    super.onLegoSwipeStatus(index, status, interactiveVersion)
    if (currentPage?.interactiveIndex == index) {
      currentPage?.let {
        val removeId = buildPageKey(it)
        val isRebuild = rebuildIdList.remove(removeId)
        val beginTime = showBeginTime.remove(removeId) ?: -1L
        val showDuration = if (beginTime > 0) SystemClock.elapsedRealtime() - beginTime else -1L
        if (TextUtils.equals(status, "fail")) {
          KeynotePageReporter.reportPageShowFailure(currentPage?.pageId, 8, null, isRebuild, hitGecko = geckoHitState)
          keynoteViewListener?.onRenderError(currentPage?.pageId, 8, Throwable("lego swipe fail , swipe index ; ${index}"))
        } else {
          KeynotePageReporter.reportPageShowSuccess(currentPage?.pageId, showDuration, isRebuild, hitGecko = geckoHitState)
          keynoteViewListener?.onRenderSuccess(currentPage?.pageId, 0, -1)
        }
      }
    }
  }

  /**
   * Retries with the current page's first interactive data URL at its own index; with no page or
   * no URLs nothing is reloaded.
   */
  override fun onBlankPageRetry() {
    super.onBlankPageRetry()
    currentPage?.apply {
      interactiveInfo?.interactive_data_urls?.firstOrNull()?.let { 
        reloadInteractive(it, this.interactiveIndex)
      }
    }
  }

  override fun resetIndices() {
    super.resetIndices()
    dataUrl = "";
    // Releasing the controller and renewing the disposables cancels delayed reloads scheduled by
    // earlier swipes.
    webController?.release()
    compositeDisposable.dispose()
    compositeDisposable = CompositeDisposable()
    CoursewareLogger.INSTANCE.info("KeynoteWebView.reset")
  }

    override fun swipeToIndex(interactiveIndex: Int, reload: Boolean, visibility: LegoWebPageType?) {
        // Without a current page the swipe still runs; the timeout handling needs a page id.
        val pageId = currentPage?.pageId
        super.swipeToIndex(interactiveIndex, reload, visibility)
        // The base swipe runs first, then the controller is told the index and reload flag.
        webController?.showIndex(interactiveIndex, reload)
        CoursewareLogger.INSTANCE.info("KeynoteWebView swipeToIndex index:${interactiveIndex}")
        // With the setting on and the bridge not ready, waits 3 seconds on the main thread and
        // reloads only if the bridge is still not ready; errors are ignored and the subscription
        // is tracked so resetIndices and destroy cancel it.
        if (!isBridgeReady() && ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isReloadEnabled) {
            val subscribe = Single.just(1)
                .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isBridgeReady()) {
                        this.reload()
                    }
                }, {})
            compositeDisposable.add(subscribe)
        }
        // The action ignores a timeout whose captured page id no longer matches the current page;
        // recoverFromStuck clears interactiveUrl so a later switchInteractiveUrl with the same id
        // is not skipped.
        val legoTimeOut = ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().legoTimeout
        trySwipeTimeOutCheck(
            timeLimit = legoTimeOut,
            action = {
                if (pageId == null || this.currentPage?.pageId != pageId) {
                    return@trySwipeTimeOutCheck
                }
                if (isBridgeReady()) {
                    switchInteractiveUrl(pageId)
                } else {
                    onWebViewTimeout(legoTimeOut)
                }
            },
            recoverFromStuck = {
                this.interactiveUrl = null
            }
        )
    }

  override fun destroy() {
    CoursewareLogger.INSTANCE.debug("KeynoteWebView destroy")
    // The controller is detached while the view is still usable, before super.destroy.
    webController?.apply {
      onPageChanged()
      detachWebView(this@KeynoteWebView)
    }
    super.destroy()
    compositeDisposable.dispose()
    pendingInteractiveVisible = null
  }

  /**
   * Only creates and attaches; callers replacing a controller detach the old one first, as
   * loadDataUrl does.
   */
  fun createWebController(userLegoNewVersion: Boolean) {
    CoursewareLogger.INSTANCE.debug("KeynoteWebView createWebController userLegoNewVersion:$userLegoNewVersion")
    webController = if (userLegoNewVersion) LegoWebController() else OldLegoKeynoteWebController()
    webController?.attachWebView(this)
  }

  fun isBridgeReady(): Boolean {
    // False while no controller exists.
    return webController?.isBridgeReady() ?: false
  }

  override fun onEventMessage(type: InteractiveEventMessageType, msg: Any) {
    webController?.onEventMessage(type, msg)
  }

  /**
   * Forwards only changes unless forced, e.g. true then true drops the second call; the value is
   * stored even with no controller, for replay on page load.
   */
  override fun updatePageAliveStatus(status: Boolean, forceStatus: Boolean) {
    val statusSame = pendingInteractiveVisible == status;
    if (!statusSame || forceStatus) {
      pendingInteractiveVisible = status
      webController?.updatePageAliveStatus(status)
    }
  }

  override fun shouldInterceptUrl(view: WebView?, url: String?): WebResourceResponse? {
    val preloadedResponse = loadPreloadedResource(url)
    if (preloadedResponse != null) {
      return preloadedResponse;
    }
    val controller = webController;
    if (controller != null) {
      // Gecko lookup uses the controller's cacheConfigType; without a controller it is skipped and
      // only the base class is asked.
      var geckoResponse = GeckoOfflineCache.interceptRequest(controller.cacheConfigType, WebOfflineScene.Keynote, view, url)
      if (geckoResponse == null) {
        geckoResponse = super.shouldInterceptUrl(view, url)
      }
      // Set for gecko and base-class answers in this branch, but not for preloaded responses
      // returned above.
      if (geckoResponse != null) {
        // response was served locally
        geckoHitState = 1;
      }
      return geckoResponse
    } else {
      return super.shouldInterceptUrl(view, url)
    }
  }

  override fun notifyPageError(url: String?, errorCode: Int?, errorMessage: String?) {
    super.notifyPageError(url, errorCode, errorMessage)
    // Page lifecycle events are mirrored into webViewLog, with the gecko hit state on errors and
    // finishes.
    webViewLog.onPageError(url, errorCode, errorMessage, geckoHitState)
  }

  override fun notifyPageStarted(url: String?) {
    super.notifyPageStarted(url)
    webViewLog.onPageStart(url)
  }

  override fun notifyPageFinished(url: String?) {
    super.notifyPageFinished(url)
    webViewLog.onPageSuccess(url, geckoHitState = geckoHitState)
  }
}
