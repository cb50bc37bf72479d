/*
 * Connects an interactive Lego courseware web page to the classroom's sync services. Calls from
 * the page (sync, pageSwipe, pageLoad, failure, jsLog) come in through jsBridge, and replies go
 * out through sendEvent under the "lego.*" names registered in attachWebView. Room traffic arrives
 * in onEventMessage. The full-auth side acts as sender and submits events and statuses through
 * helper, while every other side is a receiver that forwards incoming traffic to the page.
 * Statuses are cached per page id through helper and compared by seq_id. An authority change to
 * full auth first fetches a status or seq id from the server and only then switches the page's
 * role.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onStatusSend
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.interactive.InteractiveListenerHolder
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoPageController
import com.edu.classroom.page.api.IPageApi
import com.ss.android.agilelogger.ALog
import edu.drariza.common.AuthStatus
import edu.drariza.page.CocosVersion
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.GetSeqIdRequest
import edu.drariza.page.GetSeqIdResponse
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import io.reactivex.functions.Consumer
import kotlin.math.max
import org.json.JSONObject

/**
 * Implements LegoPageController, so the bridge built below routes page calls back into this
 * instance.
 */
class LegoWebController: BaseKeynoteWebController(), LegoPageController {

    /**
     * Registered with the web view in attachWebView, unregistered in detachWebView and reset in
     * release.
     */
    override val jsBridge: LegoJsBridgeModule = LegoJsBridgeModule(this, "Course")

    /**
     * Both services are looked up once, when the controller is constructed.
     */
    private val iCoursewareApi = ClassroomConfig.requireConfig().networkService.getService(CoursewareApi::class.java)
    private val iPageApi = ClassroomConfig.requireConfig().networkService.getService(IPageApi::class.java)
    private var page: KeynotePage? = null
    /**
     * Set from page in pageSwipe; sync prefers it over page.pageId when both exist.
     */
    private var pageId: String? = null
    /**
     * Highest seq id known to this controller. It only ever rises, through updateInitSequenceId.
     */
    private var initSequenceId = 0L
    private var shouldRecover = false
    /**
     * lastAuthStatus changes as soon as recovery starts. authStatus changes only in
     * notifyAuthorityChanged, which for full auth waits for a server reply, so isFullAuth stays
     * false until that reply arrives.
     */
    private var lastAuthStatus = AuthStatus.AuthStatusUnknown //用户上一次授权状态
    private var authStatus = lastAuthStatus //用户授权状态，用于判断当前角色

    /**
     * Picks the larger of the cached and page seq ids and adds one. Example: initSequenceId 120
     * and page seq 95 give 121. When both are 0, the current NTP time in milliseconds plus one is
     * used.
     */
    private fun nextSeqId(): Long {
        val pageSeqId = page?.interactiveSeqId ?: 0L
        val maxSeqId = max(initSequenceId, pageSeqId)
        val baseSeqId = if (maxSeqId == 0L) NtpClock.currentTimeMillis() else maxSeqId
        return baseSeqId + 1
    }

    @SuppressLint("LogUsage")
    override fun jsLog(level: String, tag: String, message: String) {
        val xTag = "LegoJs[$tag]"
        when (level) {
            "error" -> ALog.e(xTag, message)
            "warn" -> ALog.w(xTag, message)
            "info" -> ALog.i(xTag, message)
            else -> ALog.d(xTag, message)
        }
        if (Logger.debug()) {
            Log.d(xTag, "[$level] $message")
        }
    }

    override fun sendLog(event: String, json: JSONObject?) {
        // ignore
    }

    /**
     * Only the status is forwarded to the web view log.
     */
    override fun dataLoad(dataUrl: String, status: String) {
        this.webView?.webViewLog?.onDataLoad(status)
    }

    /**
     * A failed cast returns silently. SyncDataTypeUnknown is accepted alongside Interactive, so
     * messages without a sync type are handled as interactive.
     */
    override fun onEventMessage(type: InteractiveEventMessageType, msg: Any) {
        when (type) {
            InteractiveEventMessageType.EVENT -> {
                val event = msg as? InteractiveEvent ?: return
                val type = event.sync_data_type
                if (type == SyncDataType.SyncDataTypeInteractive || type == SyncDataType.SyncDataTypeUnknown) {
                    handleInteractiveEvent(event)
                }
            }

            InteractiveEventMessageType.STATUS -> {
                val info = msg as? InteractiveStatusInfo ?: return
                val type = info.sync_data_type
                if (type == SyncDataType.SyncDataTypeInteractive || type == SyncDataType.SyncDataTypeUnknown) {
                    handleStatusMessage(info)
                }
            }

            InteractiveEventMessageType.AUTHORITY -> {
                val status = msg as? AuthStatus ?: return
                handleAuthority(status)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Reads authStatus, not lastAuthStatus, so it reflects the role the page was last told about.
     */
    private fun isFullAuth(): Boolean {
        return authStatus == AuthStatus.AuthStatusFullAuth
    }

    /**
     * authStatus and touch permission are updated even when no web view is attached. The page
     * receives role "sender" only for full auth and "receiver" otherwise, and a failure to build
     * or send the event is only logged.
     */
    private fun notifyAuthorityChanged(status: AuthStatus) {
        val hasAuthority = status == AuthStatus.AuthStatusFullAuth
        authStatus = status
        webView?.canTouch = hasAuthority
        (webView)?.apply {
            try {
                val role = if (authStatus == AuthStatus.AuthStatusFullAuth) "sender" else "receiver"
                CoursewareLogger.INSTANCE.debug("$TAG onAuthorityChanged role:$role")
                val webJson = JSONObject().apply {
                    put("role", role)
                }
                sendEvent("lego.onRoleChange", webJson, this)
            } catch (e: Throwable) {
                CoursewareLogger.INSTANCE.debug("$TAG onAuthorityChanged error status $status")
            }
        }
    }

    /**
     * 处理授权
     */
    private fun handleAuthority(status: AuthStatus) {
        // When the bridge isn't ready the status is dropped here without touching lastAuthStatus,
        // so pageLoad can later replay only a previously recorded status.
        if (isBridgeReady()) {
            if (status != lastAuthStatus) {
                recoverStatusOnAuthority(status, true)
            }
        }
    }


    /**
     * 处理互动事件
     */
    private fun handleInteractiveEvent(message: InteractiveEvent) {
        // Only receivers forward events, so the sender's own events are never echoed back to its
        // page.
        if (!isFullAuth()) {
            val interactiveEvent = message.interactive_event
            sendLegoEventSync(interactiveEvent)
        }
    }

    /**
     * Wraps the event as {"type":"event","data":event} on lego.onSync. With a null event,
     * org.json's put removes the "data" key instead of storing null.
     */
    private fun sendLegoEventSync(event: String?) {
        webView?.let { webView ->
            try {
                CoursewareLogger.INSTANCE.debug("$TAG sendLegoEventSync event:$event")
                val webJson = JSONObject().apply {
                    put("type", "event")
                    put("data", event)
                }
                sendEvent("lego.onSync", webJson, webView)
            } catch (e: Throwable) {
                CoursewareLogger.INSTANCE.debug("$TAG sendLegoEventSync error message $event")
            }
        }
    }

    /**
     * 处理状态
     */
    private fun handleStatusMessage(message: InteractiveStatusInfo) {
        try {
            CoursewareLogger.INSTANCE.debug("$TAG onReceiveInteractiveStatusMessage message:$message")

            // Stale messages are dropped only while helper is not status-ready and the incoming
            // seq is lower than the cached one. Example: cached 50 and incoming 48 are logged as
            // ignored. Once ready, the same message would be stored.
            val isStatusReady = helper?.isStatusReady() == true
            val currentSeqId = helper?.getStatusInfo(message.page_id)?.seq_id ?: 0L
            if (!isStatusReady && message.seq_id < currentSeqId) {
                CoursewareLogger.INSTANCE.debug("coursebridge onReceiveDynamicKeynoteStatusMessage ignore message:$message")
                webView?.webViewLog?.onStatusSend("msg", message, true)
                return
            }
            // The status is cached whatever the role, but only receivers push it to the page.
            storeInteractiveStatus(message.page_id, message)
            if (!isFullAuth()) {
                sendDynamicPageStatus(message.interactive_status)
                webView?.webViewLog?.onStatusSend("msg", message)
            }
        } catch (e: Throwable) {
            CoursewareLogger.INSTANCE.error("coursebridge onReceiveDynamicKeynoteMessage error message $message", e)
        }
    }

    /**
     * 尝试从云控恢复动态课件状态
     */
    private fun tryRecoveryStatus(
            status: AuthStatus,
            pageId: String,
            courseId: String,
            success: Boolean
    ) {

        // With a known page seq, the status at that seq is fetched. Otherwise only a fresh seq id
        // is fetched. Each request is retried 3 times, and in both paths the role switch happens
        // only inside the success consumer.
        val seqId = page?.interactiveSeqId ?: 0L
        if (seqId > 0) {
            //有seq时直接获取互动数据恢复
            val request = GetInteractiveStatusRequest.Builder()
                    .seq_id(seqId)
                    .page_id(pageId)
                    .room_id(helper?.getPageId() ?: "")
                    .courseware_id(courseId)
                    .build()
            //发获取状态的请求
            iCoursewareApi.getInteractiveStatus(request).retry(3).applySchedulers().
                    subscribe(Consumer<GetInteractiveStatusResponse> {
                        CoursewareLogger.INSTANCE.debug("$TAG tryRecoveryStatusWhenAuthority auth getStatus success seqId:$seqId courseId:$courseId request:$request response:$it")
                        //获取到状态直接做一次状态更新
                        updateInitSequenceId(it.seq_id)
                        it.status?.let { status ->
                            if (storeInteractiveStatus(pageId, status)) {
                                // The status is stored even if the page has changed meanwhile, but
                                // it is pushed only when it belongs to the current page and the
                                // bridge is ready.
                                if (pageId == page?.pageId && isBridgeReady()) {
                                    sendRequestedStatus()
                                }
                            }
                        }
                        // status here is the AuthStatus argument; the let block's
                        // InteractiveStatusInfo is out of scope.
                        notifyAuthorityChanged(status)
                    },
                            RecoveryStatusAuthFailureConsumer(success, seqId, request)
                    )

        } else {
            //无seq时拉取seqId
            iPageApi.getSequenceId(GetSeqIdRequest()).retry(3).applySchedulers().subscribe(
                    Consumer<GetSeqIdResponse> {
                        CoursewareLogger.INSTANCE.debug("$TAG tryRecoveryStatusWhenAuthority getSeq success seqId:$seqId response:$it")
                        // This path has no status to restore; it only seeds the seq counter before
                        // switching the role.
                        updateInitSequenceId(it.seq_id)

                        notifyAuthorityChanged(status)
                    },
                    RecoverySeqAuthFailureConsumer(success, seqId)
            )
        }

    }


    /**
     * A null seq counts as 0, and the value never decreases. Example: a current 200 and an
     * incoming 150 leave 200.
     */
    private fun updateInitSequenceId(seqId: Long?) {
        initSequenceId = max(seqId ?: 0L, initSequenceId)
        CoursewareLogger.INSTANCE.debug("$TAG updateInitSequenceId seqId:$seqId")
    }

    /**
     * Returns false only when a cached entry has the same seq_id. A lower or higher seq replaces
     * the entry and returns true, and true is also returned when helper is null and nothing was
     * stored.
     */
    private fun storeInteractiveStatus(pageId: String, statusInfo: InteractiveStatusInfo): Boolean {
        val localStatus = helper?.getStatusInfo(pageId)
        CoursewareLogger.INSTANCE.debug("$TAG updateInteractiveStatusInfo pageId:$pageId statusInfo:$statusInfo")
        if (localStatus != null && localStatus.seq_id == statusInfo.seq_id) {
            return false
        }
        helper?.updateStatusByPageId(pageId, statusInfo)
        return true
    }

    /**
     * On "success" the cached status for the current page is resent. The web view is always told
     * the result, with an empty third argument.
     */
    override fun pageSwipe(id: Int, status: String) {
        this.pageId = page?.pageId
        CoursewareLogger.INSTANCE.debug("$TAG legoPageSwipe index:$id status:$status swipedPageId:$pageId")
        if (status == "success") {
            sendRequestedStatus()
        }
        webView?.onLegoSwipeStatus(id, status, "")
    }

    override fun sync(type: String, data: String, callback: (Boolean) -> Unit) {
        // The callback reports true before any check, so the page sees success even when page or
        // helper is missing or the later submission fails.
        callback(true)
        val page = this.page ?: return
        val pageId = pageId ?: page.pageId
        val eventSender = helper ?: return
        when (type) {
            "event" -> {
                // Events carry no seq id and are not cached locally, unlike statuses below.
                val event = InteractiveEvent.Builder()
                        .page_id(pageId)
                        .interactive_event(data)
                        .version(LegoParamsManager.version)
                        .sync_data_type(SyncDataType.SyncDataTypeInteractive)
                        .cocos_version(CocosVersion.CocosVersionUnknown)
                        .build()
                eventSender.submitInteractiveEvent(page.coursewareId ?: "", event)?.subscribe(
                        SubmitEventSuccessConsumer(event),
                        SubmitEventFailureConsumer(event)
                )
            }
            "status" -> {
                // Example: with initSequenceId 120 this status gets 121, and the cache becomes
                // 121, so the next status gets 122.
                val seqId = nextSeqId()
                updateInitSequenceId(seqId) //自行计算seq，此处缓存一下最大seq
                val statusInfo = InteractiveStatusInfo.Builder()
                        .page_id(pageId)
                        .version(LegoParamsManager.version)
                        .seq_id(seqId)
                        .interactive_status(data)
                        .sync_data_type(SyncDataType.SyncDataTypeInteractive)
                        .cocos_version(CocosVersion.CocosVersionUnknown)
                        .build()

                // Cached before upload, so sendRequestedStatus can replay this side's latest
                // status. A failed upload does not remove it.
                storeInteractiveStatus(pageId, statusInfo)
                eventSender.updateInteractiveStatus(page.coursewareId ?: "", statusInfo)?.subscribe(
                        SubmitStatusSuccessConsumer(statusInfo),
                        SubmitStatusFailureConsumer(statusInfo)
                )
            }
            else -> {
                //ingore
            }
        }
    }

    /**
     * Does nothing when there is no current page id or no cached status for it.
     */
    private fun sendRequestedStatus() {
        page?.pageId?.let pageId@{ pageId ->
            val statusInfo = helper?.getStatusInfo(pageId) ?: return@pageId
            CoursewareLogger.INSTANCE.debug("$TAG syncRequestStatusInfo pageId:$pageId statusInfo:$statusInfo")
            sendDynamicPageStatus(statusInfo.interactive_status)
        }
    }

    /**
     * Uses the same lo.onSync envelope as events, with type "status".
     */
    private fun sendDynamicPageStatus(status: String?) {
        webView?.let { webView ->
            try {
                CoursewareLogger.INSTANCE.debug("$TAG sendDynamicPageStatus status:$status")
                val webJson = JSONObject().apply {
                    put("type", "status")
                    put("data", status)
                }
                sendEvent("lego.onSync", webJson, webView)
            } catch (e: Throwable) {
                CoursewareLogger.INSTANCE.debug("$TAG sendDynamicPageStatus error message $status")
            }
        }
    }

    override fun mediaStatus(url: String, vid: String, nodeId: String, status: String) {
        // Maps start to 0, pause to 2, stop to 3 and anything else to -1. The code goes only to
        // the web view log.
        val type = when (status) {
            "start" -> 0
            "stop" -> 3
            "pause" -> 2
            else -> -1
        }
        webView?.webViewLog?.onMediaStart(page?.pageId, type)
    }

    /**
     * Tells the page to stop media at its interactive index, defaulting to 0. The logged code 3
     * matches the "stop" value used in mediaStatus.
     */
    override fun onPageChanged() {
        webView?.let { webView ->
            try {
                val webJson = JSONObject().apply {
                    put("page_index", page?.interactiveIndex ?: 0)
                    put("type", "stop")
                }
                sendEvent("lego.onMediaControl", webJson, webView)
                webView.webViewLog.onMediaEvent(page?.pageId, 3)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Sends "start" when isAlive is true and "stop" otherwise, on lego.onPageControl. Send errors
     * are swallowed.
     */
    override fun updatePageAliveStatus(isAlive: Boolean, force: Boolean) {
        webView?.let { webView ->
            try {
                CoursewareLogger.INSTANCE.info("$TAG updatePageAliveStatus", Bundle().apply {
                    putBoolean("isAlive", isAlive)
                })
                val webJson = JSONObject().apply {
                    if (isAlive) {
                        put("type", "start")
                    } else {
                        put("type", "stop")
                    }
                }
                sendEvent("lego.onPageControl", webJson, webView)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Replays the last recorded authority once the page has loaded. It passes success false, so an
     * uninitialised page shows no failure message.
     */
    override fun pageLoad() {
        webView?.onLegoPageLoad()
        if (lastAuthStatus != AuthStatus.AuthStatusUnknown) {
            recoverStatusOnAuthority(lastAuthStatus, false)
        }
    }


    /**
     * 授权时通过服务器获取状态数据恢复动态课件中的状态
     */
    private fun recoverStatusOnAuthority(status: AuthStatus, success: Boolean) {
        // Recorded first, so handleAuthority won't rerun recovery for the same status even if this
        // attempt fails.
        lastAuthStatus = status
        val isFullAuth = status == AuthStatus.AuthStatusFullAuth
        // Non-full authority needs no server data and is applied immediately.
        if (!isFullAuth) {
            notifyAuthorityChanged(status)
            return
        }

        val courseId = page?.coursewareId
        val pageId = page?.pageId

        // Only a live authority change (success true) reports the failure to the interactive
        // listener. A replay from pageLoad stays silent.
        if (courseId == null || pageId == null) {
            //动态课件未初始化
            if (success) {
                InteractiveListenerHolder.INSTANCE.listener?.onInteractiveMessage("授权失败")
            }
            return
        }

        tryRecoveryStatus(status, pageId, courseId, success)

    }

    /**
     * Resets the bridge so a later attach starts clean. close intentionally does nothing.
     */
    override fun release() {
        jsBridge.reset()
    }

    override fun close() {
        //ingore
    }

    /**
     * should_recover is read before it is cleared. It is cleared only when the bridge is ready,
     * though the event is sent either way.
     */
    override fun showIndex(index: Int, force: Boolean, pageType: LegoWebPageType?) {
        webView?.let { webView ->
            try {
                val webJson = JSONObject().apply {
                    put("index", index)
                    put("should_recover", if (shouldRecover) 1 else 0)
                }
                if (isBridgeReady()) {
                    shouldRecover = false
                }
                sendEvent("lego.onPageChange", webJson, webView)
            } catch (e: Exception) {
                CoursewareLogger.INSTANCE.error("jumpDynamicKeynoteToPage error index $index", e)
            }
        }
    }

    /**
     * Selects the Lego2 cache configuration for this controller's resources.
     */
    override val cacheConfigType: GeckoCacheConfigType
        get() = GeckoCacheConfigType.Lego2

    /**
     * super runs first. The lego.* events are registered before the bridge is attached, so they
     * exist before the page can call in.
     */
    override fun attachWebView(webView: KeynoteWebView) {
        super.attachWebView(webView)
        registerJsEvents()
        WebViewBridgeHelper.registerJsBridge(jsBridge, webView)
    }

    private fun registerJsEvents() {
        WebViewBridgeHelper.run {
            registerEvent("lego.onPageChange", "public")
            registerEvent("lego.onSync", "public")
            registerEvent("lego.onMediaControl", "public")
            registerEvent("lego.onRoleChange", "public")
            registerEvent("lego.onResetStatus", "public")
            registerEvent("lego.onHide", "public")
            registerEvent("lego.onPageControl", "public")
        }
    }

    /**
     * Unregisters only the bridge; the event names stay registered.
     */
    override fun detachWebView(webView: KeynoteWebView) {
        super.detachWebView(webView)
        WebViewBridgeHelper.unregisterJsBridge(jsBridge, webView)
    }

    /**
     * Maps code "1" to 9, "2" to 10 and anything else to 8. Example: code "2" reports render error
     * type 10 for the current page, with the message wrapped in a Throwable, and the raw code also
     * goes to the H5 error log.
     */
    override fun failure(code: String, message: String, extra: String) {
        val errorMsg =
                "legoFailure code:" + code + " message:" + message + " extra:" + extra
        CoursewareLogger.INSTANCE.error(errorMsg)
        val errorType = when (code) {
            "1" -> 9
            "2" -> 10
            else -> 8
        }
        webView?.keynoteViewListener?.onRenderError(
                page?.pageId,
                errorType,
                Throwable("lego load fail , message : $message")
        )
        webView?.webViewLog?.onH5Error(code, message)
    }

    companion object {
        /**
         * Prefix for this class's CoursewareLogger messages.
         */
        private const val TAG = "LegoWebController"
    }

}
