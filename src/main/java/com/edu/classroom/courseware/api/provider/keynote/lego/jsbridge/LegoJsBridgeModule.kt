/*
 * Receives calls from a courseware web page over the JS bridge, forwards each one to an optional
 * LegoPageController and replies to the page through the BridgeContext. Simple notifications reply
 * with success right away. getSyncStatus, sync, optionSubmit and quizSubmit instead give the
 * controller a callback and reply only when it is invoked, so the page's request stays open until
 * then. A pageReady flag, read through isReady, is set by pageLoad and pageSwipe and cleared by
 * failure and reset. Every log line written here is prefixed with a tag built from the module
 * name.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

import android.os.Bundle
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as IBridgeContext
import com.edu.classroom.base.utils.GsonUtil2
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import org.json.JSONException
import org.json.JSONObject

/**
 * Both arguments are fixed per instance. With a null callback, the notification methods still
 * reply with success, and quizSubmit replies with an error.
 */
class LegoJsBridgeModule(
    private val callback: LegoPageController?,
    private val module: String,
) :
    JsBridgeStateHolder {

    /**
     * For a module "main" the tag is "LegoJsBridgeModule_main", which tells apart the logs of
     * several bridges.
     */
    private val logTag = "LegoJsBridgeModule_$module"

    /**
     * Starts false, so isReady reports false until the page calls classroom.pageLoad or
     * lego.pageSwipe.
     */
    private var pageReady = false

    /**
     * Only reports the flag; no bridge call is made to check the page.
     */
    override fun isReady(): Boolean {
        return pageReady
    }

    /**
     * The flag is set before the controller is notified, so a controller that checks isReady
     * inside pageLoad already sees true.
     */
    @Throws(JSONException::class)
    @BridgeMethod(value = "classroom.pageLoad", privilege = "public")
    fun pageLoad(@BridgeContext bridgeContext: IBridgeContext) {
        pageReady = true
        callback?.pageLoad()
        CoursewareLogger.INSTANCE.info("$logTag pageLoad")
        // Success is returned whatever the controller did; if the controller throws, this reply is
        // never reached.
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(value = "classroom.close", privilege = "public")
    fun close(@BridgeContext bridgeContext: IBridgeContext) {
        // Forwards and acknowledges the close but leaves pageReady alone, so isReady stays true
        // until failure or reset.
        callback?.close()
        CoursewareLogger.INSTANCE.debug("$logTag mediaStatus close")
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(value = "classroom.sendLog", privilege = "public", sync = "ASYNC")
    fun sendLog(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("event") event: String,
        @BridgeParam("params") params: JSONObject?,
    ) {
        // params may be null when the page omits it; it is logged and forwarded unchanged.
        CoursewareLogger.INSTANCE.debug("$logTag sendLog event:$event params:$params")
        callback?.sendLog(event, params)
        bridgeContext.respond(BridgeResult.createSuccessResult(null, null))
    }

    /**
     * Playback report from the page: only url and status are logged, while vid and nodeId go
     * straight to the controller.
     */
    @BridgeMethod(value = "lego.mediaStatus", privilege = "public")
    fun mediaStatus(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("url") url: String,
        @BridgeParam("vid") vid: String,
        @BridgeParam("node_id") nodeId: String,
        @BridgeParam("status") status: String,
    ) {
        CoursewareLogger.INSTANCE.debug("$logTag mediaStatus url:$url status:$status")
        callback?.mediaStatus(url, vid, nodeId, status)
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(value = "lego.jsbLog", privilege = "public")
    fun jsLog(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("level") level: String,
        @BridgeParam("tag") tag: String,
        @BridgeParam("message") message: String,
    ) {
        // Page-side log lines are not logged here; how they are recorded is up to the controller.
        callback?.jsLog(level, tag, message)
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    /**
     * 数据加载状态回调
     */
    @Throws(JSONException::class)
    @BridgeMethod(value = "lego.dataLoad", privilege = "public")
    fun dataLoad(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("data_url") dataUrl: String,
        @BridgeParam("status") status: String,
    ) {
        // status is passed through as an uninterpreted string, and pageReady is left unchanged.
        CoursewareLogger.INSTANCE.info("$logTag dataLoad dataUrl:$dataUrl status:$status")
        callback?.dataLoad(dataUrl, status)
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    /**
     * sync 失败
     */
    @BridgeMethod(value = "lego.failure", privilege = "public")
    fun failure(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("code") code: String,
        @BridgeParam("message") message: String,
        @BridgeParam("extra_data") extra: String,
    ) {
        CoursewareLogger.INSTANCE.info("$logTag sync code:$code message:$message extra:$extra")
        // Readiness is cleared before the controller hears of the failure, so isReady is already
        // false inside failure(); the next pageLoad or pageSwipe sets it again.
        pageReady = false
        callback?.failure(code, message, extra)
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    /**
     * 翻页操作回调
     */
    @Throws(JSONException::class)
    @BridgeMethod(value = "lego.pageSwipe", privilege = "public")
    fun pageSwipe(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("page_index") pageIndex: Int,
        @BridgeParam("status") status: String,
    ) {
        // A swipe also sets readiness, so after a failure the page becomes ready again without a
        // fresh pageLoad.
        pageReady = true
        CoursewareLogger.INSTANCE.info("$logTag pageSwipe pageIndex:$pageIndex status:$status")
        callback?.pageSwipe(pageIndex, status)
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(value = "lego.beginSubmitFeedBack", privilege = "public")
    fun beginSubmit(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("page_index") pageIndex: Int,
    ) {
        // Only notifies; the interface's default body does nothing, and the page always gets
        // success.
        callback?.beginSubmit(pageIndex)
        CoursewareLogger.INSTANCE.info("$logTag beginSubmit")
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(value = "lego.beginSubmitOptionFeedBack", privilege = "public")
    fun beginOptionSubmit(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("page_index") pageIndex: Int,
    ) {
        callback?.beginOptionSubmit(pageIndex)
        CoursewareLogger.INSTANCE.info("$logTag beginOptionSubmit")
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    /**
     * 获取状态
     */
    @BridgeMethod(value = "lego.getSyncStatus", privilege = "public")
    fun getSyncStatus(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("page_index") pageIndex: Int,
    ) {
        CoursewareLogger.INSTANCE.info("$logTag#getSyncStatus pageIndex:$pageIndex")
        // The reply is sent from inside the controller's callback, so the page waits until the
        // controller invokes it; if the callback is never called, no reply is sent.
        callback?.getSyncStatus(pageIndex) { status ->
            CoursewareLogger.INSTANCE.info("$logTag#getSyncStatus result: status:$status")
            val resp =
                if (status.isNullOrEmpty()) {
                    BridgeResult.createErrorResult()
                } else {
                    BridgeResult.createSuccessResult(JSONObject().apply {
                        put("type", "status")
                        put("data", status)
                    })
                }
            bridgeContext.respond(resp)
        }
    }

    @BridgeMethod(value = "lego.sync", privilege = "public")
    fun sync(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("type") type: String,
        @BridgeParam("data") data: String,
    ) {
        // As with getSyncStatus, the reply waits for the controller's callback. succ is logged as
        // result 0 for true and 1 for false, so succ=false logs result=1 and replies with an
        // error.
        callback?.sync(type, data) { succ ->
            CoursewareLogger.INSTANCE.info(
                "$logTag sync callback",
                bundle = Bundle().apply {
                    putString("type", type)
                    putString("data", data)
                    putInt("result", if (succ) 0 else 1)
                },
            )
            bridgeContext.respond(if (succ) BridgeResult.createSuccessResult() else BridgeResult.createErrorResult())
        }
    }

    @BridgeMethod(value = "lego.optionSubmit", privilege = "public")
    fun optionSubmit(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("page_index") pageIndex: Int,
        @BridgeParam("option_key") optionKey: String,
        @BridgeParam("step") step: Int,
        @BridgeParam("option_state") optionState: Int,
    ) {
        // The page fields are packed into one LegoOptionAnswerResult; step travels in it but is
        // left out of the callback log.
        callback?.optionSubmit(
            LegoOptionAnswerResult(
                pageIndex = pageIndex,
                optionKey = optionKey,
                step = step,
                optionState = optionState
            )
        ) {
            CoursewareLogger.INSTANCE.info(
                "$logTag optionSubmit callback", bundle = Bundle().apply {
                    // Same encoding as sync: 0 when the controller reports success, 1 otherwise.
                    putInt("status", if (it) 0 else 1)
                    putInt("page_index", pageIndex)
                    putString("option_key", optionKey)
                    putInt("option_state", optionState)
                })
            bridgeContext.respond(if (it) BridgeResult.createSuccessResult() else BridgeResult.createErrorResult())
        }
    }

    @BridgeMethod(value = "lego.quizSubmit", privilege = "public")
    fun quizSubmit(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("submit_type") submitType: String,
        @BridgeParam("questions") questions: String,
        @BridgeParam("status") status: String,
        @BridgeParam("page_index") pageIndex: Int,
        @BridgeParam("user_answer") userAnswer: String,
        @BridgeParam("question_source") questionSource: Int,
    ) {
        // One Bundle holding the raw page arguments is shared by the submit log, the error log and
        // the callback log of this submission.
        val params = Bundle()
        params.putString("submitType", submitType)
        params.putString("questions", questions)
        params.putString("status", status)
        params.putInt("page_index", pageIndex)
        params.putString("user_answer", userAnswer)
        params.putInt("question_source", questionSource)
        // Single place that logs the outcome and replies. Controller success, the
        // missing-controller path and the catch block all end here.
        val callbackInternal: ((Boolean) -> Unit) = {
            CoursewareLogger.INSTANCE.info("$logTag quizSubmit callback", bundle = params.apply {
                // apply adds the key to params itself, so if the controller calls back
                // synchronously, the info log after quizSubmit also shows "callback status".
                putInt("callback status", if (it) 0 else 1)
            })
            bridgeContext.respond(if (it) BridgeResult.createSuccessResult() else BridgeResult.createErrorResult())
        }
        try {
            // questions and userAnswer arrive as JSON strings parsed as lists. A null result from
            // Gson falls back to an empty list, while malformed JSON throws into the catch below.
            val questionList: List<HashMap<String, Any>> =
                GsonUtil2.gson.fromJson(questions, QuestionListToken().type) ?: emptyList()
            val userAnswerList: List<HashMap<String, Any>> =
                GsonUtil2.gson.fromJson(userAnswer, UserAnswerListToken().type) ?: emptyList()
            // The elvis branch runs only when callback is null, because quizSubmit returns Unit
            // otherwise; so with no controller the page gets an error reply.
            callback?.quizSubmit(
                submitType,
                LegoAnswerResult(
                    submitType = submitType,
                    userQuestions = questionList,
                    status = status,
                    pageIndex = pageIndex,
                    userAnswer = userAnswerList,
                    questionSource = questionSource,
                ),
                callbackInternal,
            ) ?: callbackInternal(false)
            CoursewareLogger.INSTANCE.info("$logTag quizSubmit", bundle = params)
        } catch (t: Throwable) {
            // Any throw, whether from Gson parsing or from the controller's quizSubmit, ends in an
            // error reply plus an error log with the raw arguments.
            callbackInternal(false)
            CoursewareLogger.INSTANCE.error("$logTag quizSubmit fail", t, bundle = params)
        }
    }

    /**
     * Clears readiness so isReady is false until the page calls pageLoad or pageSwipe again;
     * unlike failure, the controller is not notified.
     */
    override fun reset() {
        pageReady = false
        CoursewareLogger.INSTANCE.info("$logTag reset")
    }
}
