/*
 * Connects a Lego or Cocos quiz web page to the classroom's group-interactive sync service, in
 * both directions. Remote events and statuses come in through onEventMessage. They are filtered
 * and checked against the current courseware id and page index, then pushed to the page as
 * "lego.onSync" messages. The page publishes its own status or event through sync, which only
 * proceeds while this client holds authority. Two counters that never go down are shared by these
 * paths: seqId orders outgoing statuses and statusSeqId rejects stale incoming ones. pageLoad
 * applies any pending authority value, and release clears the page index, bridge and authority.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.annotation.SuppressLint
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.interactive.InteractiveListenerHolder
import com.edu.classroom.courseware.api.provider.QuizLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.sendEvent
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoPageController
import com.ss.android.agilelogger.ALog
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SyncDataType
import org.json.JSONObject

/**
 * Subclasses supply the two filters that decide which incoming events and statuses they handle;
 * the tag argument becomes part of every log prefix.
 */
abstract class NewQuizWebController(tag: String) : BaseQuizWebController(), LegoPageController {
    private var canSubmit = false
    /**
     * Null until the first authority decision; sync treats null the same as false.
     */
    private var hasAuthority: Boolean? = null
    /**
     * Read and cleared by pageLoad, which then runs the authority recovery with showError off.
     */
    private var pendingAuthority: Boolean? = null
    /**
     * Highest sequence id seen or used; 0 means none yet, so nextSeqId seeds it from NTP time.
     */
    private var seqId: Long = 0
    /**
     * Highest status sequence id applied; only updateStatusSeqId writes it, and checkStatusSync
     * compares incoming statuses against it.
     */
    var statusSeqId: Long = 0
        private set
    /**
     * -1 until a page swipe reports "success"; sync refuses to publish while it is negative.
     */
    private var pageIndex = -1

    /**
     * Combined with the base readiness in isBridgeReady; release clears it and pageLoad sets it
     * again.
     */
    private var isReady = true

    abstract val eventFilter: (GroupInteractiveEvent) -> Boolean
    abstract val statusFilter: (GroupInteractiveStatusInfo) -> Boolean

    override fun attachWebView(webView: BaseQuizWebView) {
        super.attachWebView(webView)
        registerBridgeHandlers()
        // The event names are registered before the bridge is bound to this web view.
        WebViewBridgeHelper.registerJsBridge(jsBridge, webView)
    }

    override fun detachWebView(webView: BaseQuizWebView) {
        super.detachWebView(webView)
        // The bridge is unbound after the base class detaches the view.
        WebViewBridgeHelper.unregisterJsBridge(jsBridge, webView)
    }

    val tag = "NewQuizWebController_$tag"

    /**
     * True only when the id equals the signed-in account's user id.
     */
    fun isOperator(operatorId: String?) =
        operatorId == ClassroomConfig.requireConfig().accountInfo.userId()

    /**
     * @param checkSeq 是否需要比较SeqId，只有正常同步时需要
     */
    private fun checkStatusSync(status: GroupInteractiveStatusInfo, checkSeq: Boolean): Boolean {
        // A status is applied only when the loader's group id and the local page index both match
        // it.
        val cwId = loader?.groupId
        if (cwId == null) {
            QuizLogger.INSTANCE.i("$tag#checkSyncLegoStatus, courseware id null")
            return false
        }
        if (cwId != status.courseware_id || pageIndex != status.page_index.toInt()) {
            QuizLogger.INSTANCE.i("$tag#checkSyncLegoStatus, coursewareId or pageIndex not match")
            return false
        }
        // With checkSeq on, an older status is dropped: local 105 and incoming 103 is rejected,
        // while an incoming 105 still passes because the comparison is strict.
        if (checkSeq && statusSeqId > status.seq_id) {
            QuizLogger.INSTANCE.i("$tag#checkSyncLegoStatus, seqId old, local=$statusSeqId, receive=${status.seq_id}")
            return false
        }

        val statusData = status.interactive_status
        onStatusChanged(statusData, LegoSyncType.Status)
        return true
    }

    override fun onEventMessage(type: InteractiveEventMessageType, msg: Any) {
        when (type) {
            InteractiveEventMessageType.EVENT -> {
                (msg as? GroupInteractiveEvent)?.takeIf { eventFilter(it) }
                    ?.also {
                        onStatusChanged(it.interactive_event, LegoSyncType.Event)
                    }
            }
            InteractiveEventMessageType.STATUS -> {
                (msg as? GroupInteractiveStatusInfo)?.takeIf { statusFilter(it) }
                    ?.also {
                        // statusSeqId advances only when the status was applied, but seqId
                        // advances for every filtered status, so the next outgoing id stays above
                        // anything already seen.
                        if (checkStatusSync(it, true)) {
                            updateStatusSeqId(it.seq_id, "receive_remote")
                        }
                        updateSeqId(it.seq_id)
                    }
            }
            else -> {
            }
        }
    }

    /**
     * Without authority no status is fetched; the page is simply switched to the receiver role.
     */
    private fun recoverOnAuthority(hasAuthority: Boolean, showError: Boolean) {
        if (hasAuthority) {
            tryRecoveryStatusWhenAuthority(showError)
        } else {
            onAuthorityChanged(false)
        }
    }

    private fun tryRecoveryStatusWhenAuthority(showError: Boolean) {
        // Authority is marked before the fetch, so sync may already succeed while it is pending;
        // the page's role change is sent only once the fetch resolves.
        hasAuthority = true

        updateGroupInteractiveStatus({
            // The fetched status is the server's current state, so it is applied without the
            // sequence comparison, and only when the bridge is ready.
            if (isBridgeReady() && it.status != null) {
                if (checkStatusSync(it.status, false)) {
                    updateStatusSeqId(it.status.seq_id, "authority")
                }
            }
            // seqId follows the response even when its status was not applied.
            updateSeqId(it.seqId)
            onAuthorityChanged(true)
        }, {
            QuizLogger.INSTANCE.e("$tag#tryRecoveryStatusWhenAuthority auth getStatus failed", it)
            if (showError) {
                // The user-facing message appears only when showError is set; the call from
                // pageLoad passes false.
                InteractiveListenerHolder.INSTANCE.listener?.onInteractiveMessage("授权失败")
            }
            onAuthorityChanged(false)
        })
    }

    private fun onAuthorityChanged(authority: Boolean) {
        // Recorded even when no web view is attached, so sync sees the new authority either way.
        hasAuthority = authority
        webView?.let {
            try {
                val role = if (authority) "sender" else "receiver"
                val message = JSONObject().apply { put("role", role) }
                sendEvent("lego.onRoleChange", message, it)
                QuizLogger.INSTANCE.i("$tag#onAuthorityChanged hasAuth:$authority, message=$message")
            } catch (t: Throwable) {
                QuizLogger.INSTANCE.e("$tag#onAuthorityChanged error, hasAuth=$authority")
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun updateGroupInteractiveStatus(
        onSuccess: (GroupInteractiveStatus) -> Unit,
        onError: ((Throwable?) -> Unit)?
    ) {
        // onError receives null when the sync type or loader is missing, and the throwable when
        // the request itself fails.
        val syncDataType = getSyncDataType() ?: run {
            onError?.invoke(null)
            QuizLogger.INSTANCE.e("$tag#updateGroupInteractiveStatus fail: syncDataType null")
            return
        }

        val single = loader?.syncData(syncDataType) ?: run {
            onError?.invoke(null)
            QuizLogger.INSTANCE.e("$tag#updateGroupInteractiveStatus fail: result null")
            return
        }

        single.applySchedulers().subscribe({
            onSuccess(it)
            QuizLogger.INSTANCE.i("$tag#updateGroupInteractiveStatus success, $it")
        }, {
            onError?.invoke(it)
            QuizLogger.INSTANCE.e("$tag#updateGroupInteractiveStatus fail: error", it)
        })
    }

    /**
     * Does not store the id; seqId only moves when updateSeqId runs. Example: seqId 0 and NTP time
     * 1000 gives 1001, and seqId 1001 gives 1002.
     */
    private fun nextSeqId(): Long {
        var id = seqId
        if (id == 0L) {
            id = NtpClock.currentTimeMillis()
        }

        id++

        return id
    }

    private fun updateSeqId(id: Long?) {
        // Null counts as 0, and coerceAtLeast keeps the larger value: seqId 50 with id 40 stays
        // 50.
        seqId = (id ?: 0L).coerceAtLeast(seqId)
        QuizLogger.INSTANCE.i("$tag#updateSeqId seqId:$id")
    }

    private fun updateStatusSeqId(id: Long?, from: String) {
        statusSeqId = (id ?: 0L).coerceAtLeast(statusSeqId)
        QuizLogger.INSTANCE.i("$tag#updateStatusSeqId seqId:$id, from=$from")
    }

    /**
     * Only COCOS and LEGO_V2 have a sync type; any other mode yields null, which makes both sync
     * and the status fetch fail.
     */
    private fun getSyncDataType(): SyncDataType? {
        return when (quizMode) {
            LegoQuizMode.COCOS -> SyncDataType.SyncDataTypeCocos
            LegoQuizMode.LEGO_V2 -> SyncDataType.SyncDataTypeInteractive
            else -> null
        }
    }

    override fun onStatusChanged(status: String, type: LegoSyncType) {
        webView?.let {
            try {
                // Every type other than Event is sent as "status".
                val syncType = when (type) {
                    LegoSyncType.Event -> "event"
                    else -> "status"
                }
                val message = JSONObject().apply {
                    put("type", syncType)
                    put("data", status)
                }
                sendEvent("lego.onSync", message, it)
                QuizLogger.INSTANCE.i("$tag syncLegoEventOrStatus message:$message")
            } catch (t: Throwable) {
                QuizLogger.INSTANCE.e("$tag syncLegoEventOrStatus error data=$status, type=$type")
            }
        }
    }

    override fun pageLoad() {
        // Marks the bridge usable before the page is notified and any pending authority is
        // applied.
        isReady = true
        webView?.onLegoPageLoad()
        pendingAuthority?.also { recoverOnAuthority(it, false) }
        pendingAuthority = null
    }

    override fun sendLog(event: String, params: JSONObject?) {
        webView?.quizListener?.onPageEvent(event, params)
    }

    override fun showIndex(pageIndex: Int, shouldRefresh: Boolean, pageType: LegoWebPageType?) {
        webView?.let { webView ->
            try {
                val message = JSONObject().apply {
                    put("index", pageIndex)
                    put("clear_state", if (shouldRefresh) 1 else 0)
                    // shouldRecover is cleared only once the bridge is ready, so a page change
                    // sent earlier keeps the flag for the next one.
                    put("should_recover", if (shouldRecover) 1 else 0)
                    put("page_type", typeToString(pageType))
                }
                if (isBridgeReady()) {
                    shouldRecover = false
                }
                sendEvent("lego.onPageChange", message, webView)
                QuizLogger.INSTANCE.i("$tag jumpDynamicKeynoteToPage showIndex index $pageIndex, msg=$message")
            } catch (e: Exception) {
                QuizLogger.INSTANCE.e("$tag jumpDynamicKeynoteToPage error index $pageIndex", e)
            }
        }
    }

    override fun release() {
        // Resetting the page index makes sync fail until the next successful swipe.
        pageIndex = -1
        jsBridge.reset()

        hasAuthority = false
        isReady = false
    }

    override fun close() {
    }

    override fun onPageChanged() {
        webView?.let {
            try {
                // A page change tells the page to stop its media.
                val message = JSONObject().apply { put("type", "stop") }
                sendEvent("lego.onMediaControl", message, it)
            } catch (e: Exception) {
            }
        }
    }

    override fun beginSubmit(pageIndex: Int) {
        webView?.quizListener?.onStart()
    }

    override fun sync(
        type: String,
        data: String,
        callback: (Boolean) -> Unit
    ) {
        // Each guard logs, calls callback(false) and returns, in order: authority, loader, sync
        // type, non-empty group id, page index.
        if (hasAuthority != true) {
            QuizLogger.INSTANCE.i("$tag#legoSync fail: no Authority")
            return callback(false)
        }
        val context = loader ?: run {
            QuizLogger.INSTANCE.e("$tag#legoSync fail: context null")
            return callback(false)
        }
        val syncType = getSyncDataType() ?: run {
            QuizLogger.INSTANCE.e("$tag#legoSync fail: syncType null, quizType=$quizMode")
            return callback(false)
        }
        // An empty group id is rejected just like a null one.
        val coursewareId = context.groupId?.takeIf { it.isNotEmpty() } ?: run {
            QuizLogger.INSTANCE.e("$tag#legoSync fail: cwId null")
            return callback(false)
        }
        val pageIndex = this.pageIndex.takeIf { it >= 0 } ?: run {
            QuizLogger.INSTANCE.e("$tag#legoSync fail: pageIndex null")
            return callback(false)
        }
        val operatorId = ClassroomConfig.requireConfig().accountInfo.userId()
        when (type) {
            "status" -> {
                // Statuses carry a fresh sequence id; events carry none.
                val seqId = nextSeqId()
                val statusInfo = GroupInteractiveStatusInfo.Builder().seq_id(seqId)
                    .interactive_status(data)
                    .operator_id(operatorId)
                    .sync_data_type(syncType)
                    .courseware_id(coursewareId)
                    .page_index(pageIndex.toLong())
                    .build()
                context.updateGroupStatus(statusInfo)?.applySchedulers()?.subscribe({
                    QuizLogger.INSTANCE.i("$tag#submitInteractiveStatus success statusInfo:$statusInfo response:$it")
                    // On success both counters move to the sent id, so later remote statuses with
                    // a lower id are dropped.
                    updateSeqId(seqId)
                    updateStatusSeqId(seqId, "sync_status")
                    callback(true)
                }, {
                    QuizLogger.INSTANCE.e("$tag#submitInteractiveStatus failed statusInfo:$statusInfo", it)
                    callback(false)
                })
            }
            "event" -> {
                val event = GroupInteractiveEvent.Builder()
                    .interactive_event(data)
                    .operator_id(operatorId)
                    .sync_data_type(syncType)
                    .courseware_id(coursewareId)
                    .page_index(pageIndex.toLong())
                    .build()
                context.submitGroupEvent(event)?.applySchedulers()?.subscribe({
                    QuizLogger.INSTANCE.i("$tag#submitInteractiveEvent success event:$event response:$it")
                    callback(true)
                }, {
                    QuizLogger.INSTANCE.e("$tag#submitInteractiveEvent failed event:$event", it)
                    callback(false)
                })
            }
        }
    }

    override fun getSyncStatus(pageIndex: Int, callback: (String?) -> Unit) {
        // A negative page index is passed on as null.
        val realPageIndex = if (pageIndex >= 0) pageIndex else null
        requestSyncStatus(realPageIndex, SyncStatusCallback(callback))
    }

    override fun beginOptionSubmit(pageIndex: Int) {
        webView?.quizListener?.onRefresh()
    }

    override fun quizSubmit(submitType: String, answerInfo: LegoAnswerResult?, callback: (Boolean) -> Unit) {
        // Answers false itself when no web view or quiz listener is attached.
        webView?.quizListener?.onAnswerSubmit(true, canSubmit, answerInfo, callback)
                ?: callback(false)
    }

    override fun optionSubmit(answer: LegoOptionAnswerResult, callback: ((Boolean) -> Unit)?) {
        webView?.quizListener?.onUserAnswer(answer, callback)
    }

    override fun failure(code: String, message: String, extra: String) {
        QuizLogger.INSTANCE.e("legoFailure code:$code message:$message extra:$extra")
        webView?.webViewLog?.onH5Error(code, message)
    }

    override fun dataLoad(dataUrl: String, status: String) {
        webView?.webViewLog?.onDataLoad(status)
    }

    override fun jsLog(level: String, tag: String, message: String) {
        val logTag = "LegoJs[$tag]"
        // Levels other than info, warn and error are logged as debug.
        when (level) {
            "info" -> ALog.i(logTag, message)
            "warn" -> ALog.w(logTag, message)
            "error" -> ALog.e(logTag, message)
            else -> ALog.d(logTag, message)
        }
        if (Logger.debug()) {
            Logger.d(logTag, "[$level] $message")
        }
    }

    override fun pageSwipe(index: Int, status: String) {
        // Only a successful swipe changes the page index, but every swipe status is forwarded to
        // the web view.
        if (status == "success") {
            this.pageIndex = index
            QuizLogger.INSTANCE.d("coursebridge onDynamicPageSwipeStatus index:$index status:$status")
        }
        webView?.onLegoSwipeStatus(index, status, "")
    }

    override fun mediaStatus(
        url: String,
        vid: String,
        nodeId: String,
        status: String
    ) {
    }

    override fun isBridgeReady(): Boolean {
        // Both the base readiness and the local isReady flag must hold.
        return super.isBridgeReady() && isReady
    }

    /**
     * The page type as the page reads it: "relay", "together" or "normal", empty when unknown.
     */
    private fun typeToString(pageType: LegoWebPageType?): String = pageType?.name?.lowercase() ?: ""

    private fun registerBridgeHandlers() {
        // These are the event names this controller sends through sendEvent, all registered with
        // public access.
        WebViewBridgeHelper.run {
            registerEvent("lego.onPageChange", "public")
            registerEvent("lego.onSync", "public")
            registerEvent("lego.onRoleChange", "public")
            registerEvent("lego.onMediaControl", "public")
            registerEvent("lego.onResetStatus", "public")
            registerEvent("lego.onQuizSubmit", "public")
            registerEvent("lego.onQuizUserAnswer", "public")
            registerEvent("lego.onStemControl", "public")
            registerEvent("lego.onPageControl", "public")
            registerEvent("lego.onStemControl", "public")
        }
    }

}
