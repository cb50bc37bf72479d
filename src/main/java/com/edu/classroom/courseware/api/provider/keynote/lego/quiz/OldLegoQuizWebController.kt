/*
 * Controller for Lego 1.0 quizzes that talks to the page through OldLegoJsBridgeModule and JSON
 * messages sent as app.onInteractive events. Page jumps go out from showIndex with the recovery
 * and indication flags. Page sync results come back through onPageSync and are forwarded to the
 * web view, while answers and events are passed to the view's quizListener. The bridge is
 * registered on attach and unregistered on detach. release clears the stored page index, resets
 * the bridge and re-enables recovery.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.bytedance.sdk.bridge.js.WebViewBridgeHelper
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.sendEvent
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.old.LegacyLegoBridge
import com.edu.classroom.courseware.api.provider.keynote.lego.old.OldLegoJsBridgeModule
import org.json.JSONObject

class OldLegoQuizWebController : BaseQuizWebController(), LegacyLegoBridge {
    override val cacheConfigType: GeckoCacheConfigType
        get() = GeckoCacheConfigType.Lego1
    private val bridge = OldLegoJsBridgeModule(this, "Quiz_Lego_V1")
    override val quizMode: LegoQuizMode
        get() = LegoQuizMode.LEGO_V1

    /**
     * 当前页面index，停止媒体播放时使用
     */
    private var pageIndex: Int = -1

    private var submitted = false

    override val jsBridge: OldLegoJsBridgeModule get() = bridge

    override fun onStatusChanged(status: String, type: LegoSyncType) {
        // Lego1.0 不处理状态变化
    }

    override fun onEvent(event: String, json: JSONObject?) {
        webView?.quizListener?.onPageEvent(event, json)
    }

    override fun onEventMessage(type: InteractiveEventMessageType, jsonMessage: Any) {}

    /**
     * Sends a media stop for pageIndex, which stays -1 until a successful onPageSync after
     * release. Any exception while building or sending the message is ignored.
     */
    override fun onPageChanged() {
        webView?.let {
            try {
                val msg = JSONObject().apply {
                    put("type", "media_control")
                    put("data", JSONObject().apply {
                        put("page_index", pageIndex)
                        put("type", "stop")
                    })
                }
                sendEvent("app.onInteractive", msg, it)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A reset from the page is handled by the view as a fresh Lego page load.
     */
    override fun onReset() {
        webView?.onLegoPageLoad()
    }

    override fun onAnswerSubmitted(userAnswers: LegoAnswerResult) {
        webView?.quizListener?.onAnswerSubmit(false, submitted, userAnswers)
    }

    override fun release() {
        pageIndex = -1
        jsBridge.reset()
        shouldRecover = true
    }

    /**
     * super runs first, so webView is set and release has run before the bridge is registered on
     * that view.
     */
    override fun attachWebView(webView: BaseQuizWebView) {
        super.attachWebView(webView)
        WebViewBridgeHelper.registerEvent("app.onInteractive", "public")
        WebViewBridgeHelper.registerJsBridge(jsBridge, webView)
    }

    override fun detachWebView(webView: BaseQuizWebView) {
        // super clears webView before the bridge is unregistered from the view passed in.
        super.detachWebView(webView)
        WebViewBridgeHelper.unregisterJsBridge(jsBridge, webView)
    }

    override fun showIndex(index: Int, clearState: Boolean, pageType: LegoWebPageType?) {
        webView?.let {
            try {
                val msg = JSONObject().apply {
                    put("type", "page_index")
                    put("data", JSONObject().apply {
                        put("index", index)
                        put("clear_state", if (clearState) 1 else 0)
                        put("has_indication", if (hasIndication) 1 else 0)
                        // should_recover is written before it can be cleared, so the first message
                        // after release carries 1. It drops to 0 only once the bridge is ready, so
                        // jumps sent before that keep asking for recovery.
                        put("should_recover", if (shouldRecover) 1 else 0)
                    }.also {
                        if (isBridgeReady()) shouldRecover = false
                    })
                }
                sendEvent("app.onInteractive", msg, it)
                CoursewareLogger.INSTANCE.i(
                        "OldLegoQuizWebController jumpDynamicKeynoteToPage showIndex index $index, msg=${msg}")
            } catch (e: Exception) {
                CoursewareLogger.INSTANCE.e("OldLegoQuizWebController jumpDynamicKeynoteToPage error index $index", e)
            }
        }
    }

    override fun onStatusError(error: String) {
    }

    override fun onPageSync(index: Int, status: String, type: String) {
        // Every page sync, successful or not, clears hasIndication before showIndex next reads it.
        hasIndication = false
        if (status == "success") {
            // 保存pageIndex，停止媒体播放时使用
            pageIndex = index
            CoursewareLogger.INSTANCE.d("coursebridge onDynamicPageSwipeStatus index:${index} status:${status}")
        }
        webView?.onLegoSwipeStatus(index, status, type)
    }

}
