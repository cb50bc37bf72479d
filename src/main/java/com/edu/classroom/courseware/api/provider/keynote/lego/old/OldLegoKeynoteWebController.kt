/*
 * Links classroom interactive messages to an old-style Lego keynote WebView. Outgoing messages are
 * wrapped as {"type":..., "data":...} and sent as the "app.onInteractive" event. Incoming page
 * calls arrive through jsBridge, which calls back into this class as its LegacyLegoBridge
 * listener. statusInfoMap keeps the newest status per page id. currentPage and pageIndex decide
 * which cached status is pushed and when. attachWebView must run before the page can reach
 * jsBridge. release resets pageIndex and the bridge flags but keeps the cache.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onStatusSend
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseKeynoteWebController
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.sendEvent
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import org.json.JSONObject

class OldLegoKeynoteWebController : BaseKeynoteWebController(), LegacyLegoBridge {

    /**
     * Keyed by page id and holds the status with the highest seq_id seen so far; no entry is
     * removed here, and release keeps the map.
     */
    private val statusInfoMap = mutableMapOf<String, InteractiveStatusInfo>()

    /**
     * Stays -1 until the page reports a successful swipe; release sets it back to -1. The status
     * request closure compares its index against this value.
     */
    internal var pageIndex = -1
    /**
     * Statuses and events are forwarded to the WebView only when their page id matches this page;
     * while it is null nothing is forwarded.
     */
    internal var currentPage: KeynotePage? = null

    /**
     * Passing this as the listener routes the page's page_swipe, quality_report and pageLoad calls
     * into onPageSync, onStatusError and onReset below.
     */
    override val jsBridge = OldLegoJsBridgeModule(this, "Course")

    /**
     * Sends {"type":"event_sync","data":eventMsg}. It does nothing without a WebView, and send
     * errors are logged, not rethrown.
     */
    private fun sendDynamicEvent(eventMsg: String) {
        webView?.also {
            try {
                CoursewareLogger.INSTANCE.debug("coursebridge sendDynamicEvent event:$eventMsg")
                val data = JSONObject()
                data.put("type", "event_sync")
                data.put("data", eventMsg)
                sendEvent("app.onInteractive", data, it)
            } catch (ex: Throwable) {
                CoursewareLogger.INSTANCE.error("coursebridge sendDynamicEvent error message $eventMsg", ex)
            }
        }
    }

    /**
     * Same envelope as sendDynamicEvent, with type "page_status" and the raw status string as
     * data.
     */
    private fun sendDynamicPageStatus(keynoteStatusMsg: String) {
        webView?.also {
            try {
                CoursewareLogger.INSTANCE.debug("coursebridge sendDynamicPageStatus status:$keynoteStatusMsg")
                val data = JSONObject()
                data.put("type", "page_status")
                data.put("data", keynoteStatusMsg)
                sendEvent("app.onInteractive", data, it)
            } catch (ex: Throwable) {
                CoursewareLogger.INSTANCE.error(
                    "coursebridge sendDynamicPageStatus error message $keynoteStatusMsg", ex
                )
            }
        }
    }

    /**
     * 将当前页缓存的互动状态同步给 WebView
     */
    internal fun syncRequestStatusInfo() {
        // Sends nothing when there is no current page or no cached status for it.
        currentPage?.pageId?.also { pageId ->
            statusInfoMap[pageId]?.also { statusInfo ->
                CoursewareLogger.INSTANCE.debug("coursebridge syncRequestStatusInfo pageId:$pageId statusInfo:$statusInfo")
                sendDynamicPageStatus(statusInfo.interactive_status)
            }
        }
    }

    /**
     * Stores the status and returns true only when no entry exists or the incoming seq_id is
     * strictly greater. For example, if seq 5 is stored, an incoming 5 returns false and an
     * incoming 6 replaces it. The return inside let exits the whole function.
     */
    internal fun updateInteractiveStatusInfo(pageId: String, statusInfo: InteractiveStatusInfo): Boolean =
        statusInfoMap[pageId].let { info ->
            CoursewareLogger.INSTANCE.debug("coursebridge updateInteractiveStatusInfo pageId:$pageId statusInfo:$statusInfo")
            if (info == null || info.seq_id < statusInfo.seq_id) {
                statusInfoMap[pageId] = statusInfo
                CoursewareLogger.INSTANCE.debug("coursebridge updateInteractiveStatusInfo changed pageId:$pageId statusInfo:$statusInfo")
                return true
            }
            false
        }

    override val cacheConfigType: GeckoCacheConfigType
        get() = GeckoCacheConfigType.Lego1

    override fun attachWebView(webView: KeynoteWebView) {
        super.attachWebView(webView)
        // Registers the outgoing event name and binds jsBridge's annotated methods to this
        // WebView, so page calls can reach this controller.
        WebViewBridgeHelper.registerEvent("app.onInteractive", "public")
        WebViewBridgeHelper.registerJsBridge(jsBridge, webView)
    }

    override fun detachWebView(webView: KeynoteWebView) {
        super.detachWebView(webView)
        // Unbinds jsBridge from the WebView; the event name registered in attachWebView stays
        // registered.
        WebViewBridgeHelper.unregisterJsBridge(jsBridge, webView)
    }

    /**
     * Receives "success" or "fail" from a fetch quality report and records it as the WebView's
     * data-load result.
     */
    override fun onStatusError(type: String) {
        webView?.webViewLog?.onDataLoad(type)
    }

    fun onInteractiveEvent(message: InteractiveEvent) {
        // Events for other pages are dropped, not cached; only statuses are kept for replay.
        if (currentPage?.pageId == message.page_id) {
            sendDynamicEvent(message.interactive_event)
        }
    }

    fun onInteractiveStatus(message: InteractiveStatusInfo) {
        try {
            CoursewareLogger.INSTANCE.debug("coursebridge onReceiveDynamicKeynoteStatusMessage message:$message")
            // The boolean result is not checked, so a status for the current page is pushed even
            // when the cache kept a newer one.
            updateInteractiveStatusInfo(message.page_id, message)
            if (message.page_id.toString() == currentPage?.pageId) {
                sendDynamicPageStatus(message.interactive_status)
            }
            // Every status received here is logged as "msg", whether it was forwarded or not.
            webView?.webViewLog?.onStatusSend("msg", message)
        } catch (ex: Throwable) {
            CoursewareLogger.INSTANCE.error("coursebridge onReceiveDynamicKeynoteMessage error message $message", ex)
        }
    }

    /**
     * Tells the page to stop media on the current interactive page, for example
     * {"type":"media_control","data":{"page_index":2,"type":"stop"}}. If currentPage is null, the
     * !! throws and the empty catch drops the whole message without a log.
     */
    override fun onPageChanged() {
        webView?.also { webView ->
            try {
                val data = JSONObject()
                data.put("type", "media_control")
                val innerData = JSONObject()
                data.put("data", innerData)
                innerData.put("page_index", currentPage!!.interactiveIndex)
                innerData.put("type", "stop")
                sendEvent("app.onInteractive", data, webView)
                webView.webViewLog?.onMediaEvent(currentPage?.pageId, 3)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * The page's view.pageLoad call ends here and becomes onLegoPageLoad on the WebView.
     */
    override fun onReset() {
        webView?.onLegoPageLoad()
    }

    /**
     * Only Interactive or Unknown sync types are handled. Other sync types, other message types
     * and messages of the wrong class are ignored.
     */
    override fun onEventMessage(type: InteractiveEventMessageType, msg: Any) {
        when (type) {
            InteractiveEventMessageType.EVENT -> (msg as? InteractiveEvent)?.also {
                when (it.sync_data_type) {
                    SyncDataType.SyncDataTypeInteractive, SyncDataType.SyncDataTypeUnknown -> onInteractiveEvent(it)
                    else -> {
                    }
                }
            }
            InteractiveEventMessageType.STATUS -> (msg as? InteractiveStatusInfo)?.also {
                when (it.sync_data_type) {
                    SyncDataType.SyncDataTypeInteractive, SyncDataType.SyncDataTypeUnknown -> onInteractiveStatus(it)
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only a successful swipe updates pageIndex and replays the cached status for currentPage. The
     * WebView is told about every swipe result, with the index the page reported.
     */
    override fun onPageSync(pageIndex: Int, status: String, method: String) {
        if (status == "success") {
            this.pageIndex = pageIndex
            CoursewareLogger.INSTANCE.debug("coursebridge onDynamicPageSwipeStatus index:$pageIndex status:$status")
            syncRequestStatusInfo()
        }
        webView?.onLegoSwipeStatus(pageIndex, status, method)
    }

    override fun updatePageAliveStatus(alive: Boolean, force: Boolean) {
        // do nothing
    }

    /**
     * Clears pageIndex and the bridge's ready and quality flags; statusInfoMap and currentPage are
     * left as they are.
     */
    override fun release() {
        pageIndex = -1
        jsBridge.reset()
    }

    /**
     * Sends the page a jump request. For example, index 4 gives
     * {"type":"page_index","data":{"index":4,"clear_state":1}}. pageIndex is not changed here; it
     * changes only when the page reports success through onPageSync.
     */
    override fun showIndex(
        index: Int,
        scrollImmediately: Boolean,
        fromPageType: LegoWebPageType?
    ) {
        webView?.also {
            try {
                val data = JSONObject()
                data.put("type", "page_index")
                val innerData = JSONObject()
                innerData.put("index", index)
                innerData.put("clear_state", 1)
                data.put("data", innerData)
                sendEvent("app.onInteractive", data, it)
            } catch (ex: Exception) {
                CoursewareLogger.INSTANCE.error("jumpDynamicKeynoteToPage error index $index", ex)
            }
        }
    }

    override fun onEvent(event: String, obj: JSONObject?) {
        // do nothing
    }

    override fun onAnswerSubmitted(userAnswers: LegoAnswerResult) {
        // do nothing
    }

}
