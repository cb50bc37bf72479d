/*
 * Connects classroom interactive messages to a Cocos web page through the lego.* JS events. STATUS
 * messages for Cocos are filtered by seq_id and stored per page in pageStatusInfos, then forwarded
 * on lego.onSync. The cache is read again when showIndex builds lego.onPageChange and when a
 * successful pageSwipe re-sends the current page's status. attachWebView must run first, because
 * it registers the event names and the bridge on the web view that every later send uses. Most
 * callbacks coming from the JS side are forwarded to the web view's log or keynoteViewListener, or
 * are acknowledged without action.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onStatusSend
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log

import com.bytedance.common.utility.Logger
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.sendEvent
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoPageController
import com.ss.android.agilelogger.ALog

import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType

import kotlin.math.max

import org.json.JSONObject

/**
 * Cocos动态PPT控制器
 */
class CocosWebController : BaseCocosWebController(), LegoPageController {

    // 序列帧ID
    private var initSequenceId = 0L

    // 是否需要设置 recover 标志位
    private var shouldRecover = false

    // pageSwipe 时滑动到的页面id
    private var swipedPageId: String? = null

    /**
     * Page whose pageId keys the status-cache lookups and whose cocosIndex goes into media-stop
     * events. When it is null, the lookups are skipped and page_index falls back to 0.
     */
    private var keynotePage: KeynotePage? = null
    /**
     * Bridge module named "Cocos" with this controller as its handler. It is exposed as jsBridge,
     * registered on attach, unregistered on detach and reset on release.
     */
    private val jsBridgeModule = LegoJsBridgeModule(this, "Cocos")

    /**
     * Latest status per page id, one entry per page. An entry is replaced only when the incoming
     * seq_id differs from the stored one.
     */
    private val pageStatusInfos = mutableMapOf<String, InteractiveStatusInfo>()

    /**
     * Re-sends the cached status of the current page. Does nothing if there is no page id or no
     * cache entry for it.
     */
    private fun syncRequestStatusInfo() {
        val pageId = keynotePage?.pageId
        if (pageId != null) {
            val statusInfo = pageStatusInfos[pageId]
            if (statusInfo != null) {
                CoursewareLogger.INSTANCE.debug("CocosWebController syncRequestStatusInfo pageId:$pageId statusInfo:$statusInfo")
                sendPageStatus(statusInfo.interactive_status)
            }
        }
    }

    private fun updateInitSequenceId(seqId: Long?) {
        initSequenceId = max(seqId ?: 0L, initSequenceId)
        CoursewareLogger.INSTANCE.debug("CocosWebController updateInitSequenceId seqId:${seqId}")
    }

    /**
     * Stores statusInfo unless the cached entry has the same seq_id, and returns whether it
     * stored. Example: cached seq 5, incoming 5 gives false and the old object stays; incoming 3
     * is stored, since only equality is tested here.
     */
    private fun updateInteractiveStatusInfo(pageId: String, statusInfo: InteractiveStatusInfo): Boolean {
        val preInfo = pageStatusInfos[pageId]
        CoursewareLogger.INSTANCE.debug("CocosWebController updateInteractiveStatusInfo pageId:$pageId statusInfo:$statusInfo")
        if (preInfo != null && preInfo.seq_id == statusInfo.seq_id) {
            return false
        }
        pageStatusInfos[pageId] = statusInfo
        return true
    }

    /**
     * The base attach runs first so that webView is set; the lego event names and the bridge are
     * then registered for this web view.
     */
    override fun attachWebView(webView: CocosWebView) {
        super.attachWebView(webView)
        registerLegoEvents()
        com.bytedance.sdk.bridge.js.WebViewBridgeHelper.registerJsBridge(jsBridge, webView)
    }

    /**
     * Unregisters the bridge from the same web view it was registered on in attachWebView.
     */
    override fun detachWebView(webView: CocosWebView) {
        super.detachWebView(webView)
        com.bytedance.sdk.bridge.js.WebViewBridgeHelper.unregisterJsBridge(jsBridge, webView)
    }

    /**
     * This and the following submit and getSyncStatus overrides add nothing and delegate unchanged
     * to BaseCocosWebController.
     */
    override fun beginSubmit(index: Int) {
        super.beginSubmit(index)
    }

    override fun quizSubmit(
        submitType: String,
        answerResult: LegoAnswerResult?,
        callback: (Boolean) -> Unit
    ) {
        super.quizSubmit(submitType, answerResult, callback)
    }

    override fun beginOptionSubmit(index: Int) {
        super.beginOptionSubmit(index)
    }

    override fun optionSubmit(result: LegoOptionAnswerResult, callback: ((Boolean) -> Unit)?) {
        super.optionSubmit(result, callback)
    }

    override val jsBridge: LegoJsBridgeModule
        get() = jsBridgeModule

    /**
     * Payloads are acted on only when their sync_data_type is SyncDataTypeCocos. A failed cast
     * yields null, which fails that check, and other message types are ignored.
     */
    override fun onEventMessage(type: InteractiveEventMessageType, msg: Any) {
        when (type) {
            InteractiveEventMessageType.EVENT -> {
                val message = msg as? InteractiveEvent
                if (message?.sync_data_type == SyncDataType.SyncDataTypeCocos) {
                    sendInteractiveEvent(message)
                }
            }
            InteractiveEventMessageType.STATUS -> {
                val message = msg as? InteractiveStatusInfo
                if (message?.sync_data_type == SyncDataType.SyncDataTypeCocos) {
                    onReceiveStatusMessage(message)
                }
            }
            else -> {}
        }
    }

    private fun sendInteractiveEvent(event: InteractiveEvent) {
        sendLegoSyncEvent(event.interactive_event)
    }

    /**
     * While the status provider is not ready, a message older than the cached one for its page is
     * dropped and logged as ignored. Once ready, every message is accepted. Example: not ready,
     * cached seq 7, incoming 5 is dropped; incoming 7 leaves the cache unchanged but is still
     * forwarded to the page.
     */
    private fun onReceiveStatusMessage(statusInfo: InteractiveStatusInfo) {
        try {
            CoursewareLogger.INSTANCE.debug("CocosWebController onReceiveInteractiveStatusMessage message:$statusInfo")
            // A null provider counts as not ready.
            val ready = (interactiveStatusProvider?.isStatusReady() == true)
            val pageId = statusInfo.page_id
            val preInfo = pageStatusInfos[pageId]
            if (!ready && statusInfo.seq_id < (preInfo?.seq_id ?: 0L)) {
                CoursewareLogger.INSTANCE.debug("coursebridge onReceiveDynamicKeynoteStatusMessage ignore message:$statusInfo")
                webView?.webViewLog?.onStatusSend("msg", statusInfo, true)
                return
            }
            updateInteractiveStatusInfo(pageId, statusInfo)
            sendPageStatus(statusInfo.interactive_status)
            webView?.webViewLog?.onStatusSend("msg", statusInfo)
        } catch (t: Throwable) {
            CoursewareLogger.INSTANCE.error(
                "coursebridge onReceiveDynamicKeynoteMessage error message $statusInfo",
                t
            )
        }
    }

    /**
     * Registers each of these six event names with WebViewBridgeHelper under "public". This runs
     * on every attach.
     */
    private fun registerLegoEvents() {
        val events = arrayOf(
            "lego.onPageChange",
            "lego.onSync",
            "lego.onMediaControl",
            "lego.onResetStatus",
            "lego.onHide",
            "lego.onPageControl"
        )
        events.forEach {
            com.bytedance.sdk.bridge.js.WebViewBridgeHelper.registerEvent(it, "public")
        }
    }

    /**
     * Wraps a raw event string as type "event" on lego.onSync. sendPageStatus uses the same event
     * with type "status", so the page distinguishes the two by type. Without a web view this does
     * nothing, and errors are logged only at debug level.
     */
    private fun sendLegoSyncEvent(event: String) {
        webView?.let {
            try {
                CoursewareLogger.INSTANCE.debug("CocosWebController sendLegoEventSync event:$event")
                val params = JSONObject()
                params.put("type", "event")
                params.put("data", event)
                sendEvent("lego.onSync", params, it)
            } catch (t: Throwable) {
                CoursewareLogger.INSTANCE.debug("CocosWebController sendLegoEventSync error message $event")
            }
        }
    }

    private fun sendPageStatus(status: String) {
        webView?.let {
            try {
                CoursewareLogger.INSTANCE.debug("CocosWebController sendDynamicPageStatus status:$status")
                val params = JSONObject()
                params.put("type", "status")
                params.put("data", status)
                sendEvent("lego.onSync", params, it)
            } catch (t: Throwable) {
                CoursewareLogger.INSTANCE.debug("CocosWebController sendDynamicPageStatus error message $status")
            }
        }
    }

    override fun getSyncStatus(index: Int, callback: (String?) -> Unit) {
        super.getSyncStatus(index, callback)
    }

    /**
     * Sends index, should_recover as 1 or 0, and the current page's cached status as data. With no
     * cached status, data is put as null, and org.json's put removes a key on null, so data is
     * left out.
     */
    override fun showIndex(index: Int, foreground: Boolean, type: LegoWebPageType?) {
        webView?.let {
            try {
                val params = JSONObject()
                params.put("index", index)
                params.put("should_recover", if (shouldRecover) 1 else 0)
                keynotePage?.pageId?.let { pageId ->
                    val status = pageStatusInfos[pageId]
                    params.put("data", status?.interactive_status)
                }
                // The flag is cleared only when the bridge is ready, so it still applies to the
                // next showIndex if the page could not receive it yet.
                if (isBridgeReady()) {
                    shouldRecover = false
                }
                sendEvent("lego.onPageChange", params, it)
            } catch (t: Exception) {
                CoursewareLogger.INSTANCE.error("jumpDynamicKeynoteToPage error index $index", t)
            }
        }
    }

    /**
     * Maps the JS status to a code: start 0, pause 2, stop 3, anything else -1. Only that code and
     * the page id reach the web view log.
     */
    override fun mediaStatus(url: String, vid: String, nodeId: String, status: String) {
        val statusValue = when (status) {
            "start" -> 0
            "pause" -> 2
            "stop" -> 3
            else -> -1
        }
        webView?.webViewLog?.onMediaStart(keynotePage?.pageId, statusValue)
    }

    /**
     * Sends lego.onPageControl with type start when alive and stop otherwise. Any exception is
     * swallowed silently.
     */
    override fun updatePageAliveStatus(alive: Boolean, forceSend: Boolean) {
        val webView = webView ?: return
        try {
            val bundle = Bundle()
            bundle.putBoolean("isAlive", alive)
            CoursewareLogger.INSTANCE.info("CocosWebController updatePageAliveStatus", bundle)
            val mediaParams = JSONObject()
            if (alive) {
                mediaParams.put("type", "start")
            } else {
                mediaParams.put("type", "stop")
            }
            sendEvent("lego.onPageControl", mediaParams, webView)
        } catch (e: Exception) {
        }
    }

    /**
     * Records the current page id as swiped. Only a "success" status re-sends the cached page
     * status, while every status is passed on to the web view.
     */
    override fun pageSwipe(index: Int, status: String) {
        swipedPageId = keynotePage?.pageId
        CoursewareLogger.INSTANCE.debug("CocosWebController legoPageSwipe index:$index status:$status swipedPageId:$swipedPageId")
        if (status == "success") {
            syncRequestStatusInfo()
        }
        webView?.onLegoSwipeStatus(index, status, "")
    }

    override fun pageLoad() {
        webView?.onLegoPageLoad()
    }

    /**
     * Stops media on the page through lego.onMediaControl with page_index from cocosIndex, or 0 if
     * there is none. It logs media event 3, the same code mediaStatus gives to "stop".
     */
    override fun onPageChanged() {
        webView?.let {
            try {
                val params = JSONObject()
                params.put("page_index", keynotePage?.cocosIndex ?: 0)
                params.put("type", "stop")
                sendEvent("lego.onMediaControl", params, it)
                it.webViewLog?.onMediaEvent(keynotePage?.pageId, 3)
            } catch (e: Exception) {
            }
        }
    }

    override fun close() {
        // do nothing
    }

    /**
     * Only resets the bridge module; detaching is left to detachWebView.
     */
    override fun release() {
        jsBridge.reset()
    }

    /**
     * Maps the JS code "1" to 9, "2" to 10 and any other code to 8 for onRenderError. The raw code
     * and message still go to onH5Error.
     */
    override fun failure(code: String, message: String, extra: String) {
        CoursewareLogger.INSTANCE.error("legoFailure code:$code message:$message extra:$extra")
        val errorCode = when (code) {
            "1" -> 9
            "2" -> 10
            else -> 8
        }
        webView?.keynoteViewListener?.onRenderError(
            keynotePage?.pageId,
            errorCode,
            Throwable("lego load fail , message : $message")
        )
        webView?.webViewLog?.onH5Error(code, message)
    }

    override fun dataLoad(dataUrl: String, status: String) {
        webView?.webViewLog?.onDataLoad(status)
    }

    /**
     * Routes to ALog by level, with unknown levels going to debug. In debug builds the message is
     * also mirrored to logcat with its level as a prefix.
     */
    @SuppressLint("LogUsage")
    override fun jsLog(level: String, tag: String, message: String) {
        val tagString = "LegoJs[$tag]"
        when (level) {
            "info" -> ALog.i(tagString, message)
            "warn" -> ALog.w(tagString, message)
            "error" -> ALog.e(tagString, message)
            else -> ALog.d(tagString, message)
        }
        if (Logger.debug()) {
            Log.d(tagString, "[$level] $message")
        }
    }

    override fun sendLog(event: String, params: JSONObject?) {
        // do nothing
    }

    /**
     * Acknowledges success immediately without using type or data.
     */
    override fun sync(type: String, data: String, callback: (Boolean) -> Unit) {
        callback(true)
    }
}
