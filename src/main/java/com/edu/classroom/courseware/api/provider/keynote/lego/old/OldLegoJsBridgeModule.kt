/*
 * Receives calls that the web page makes through the bridge annotations, parses their payloads and
 * passes them to the listener, which may be null. It also keeps two flags. interactiveReady
 * becomes true on any app.interactive or view.pageLoad call, and isReady reports it. qualityOk
 * records the result of the last "fetch" quality report. reset clears both flags without telling
 * the listener.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.edu.classroom.base.utils.GsonUtil2
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeStateHolder
import org.json.JSONObject

class OldLegoJsBridgeModule(
    private val listener: LegacyLegoBridge?,
    private val module: String
) : JsBridgeStateHolder {

    /**
     * Prefix for every log line of this module; the controller passes "Course", which gives
     * "OldLegoJsBridgeModule_Course".
     */
    private val tag = "OldLegoJsBridgeModule_$module"

    /**
     * True only while the last "fetch" quality report had reason code 0; reset sets it back to
     * false.
     */
    private var qualityOk: Boolean = false

    /**
     * Set by every app.interactive call, whatever its type, and by view.pageLoad; cleared only by
     * reset.
     */
    private var interactiveReady: Boolean = false

    private fun handleQualityReport(data: String) {
        // Gson parse errors on malformed data propagate out of appInteractive, so respond is never
        // reached. Report types other than "fetch" are ignored.
        val qualityReport = GsonUtil2.gson.fromJson(data, QualityReport::class.java)
        if (qualityReport.qualityType == "fetch") {
            // For example, {"quality_type":"fetch","reason":{"code":0,...}} makes qualityOk true
            // and sends "success"; any other code sends "fail".
            qualityOk = qualityReport.reason.code == 0
            listener?.onStatusError(if (qualityOk) "success" else "fail")
        }
    }

    @BridgeMethod(value = "app.interactive", privilege = "public")
    fun appInteractive(
        @BridgeContext bridgeContext: com.bytedance.sdk.bridge.model.BridgeContext,
        @BridgeParam(value = "type") type: String,
        @BridgeParam(value = "data") data: String
    ) {
        CoursewareLogger.INSTANCE.debug("$tag appInteractive type:$type data = $data")
        // Unknown message types also mark the bridge ready before the when runs.
        interactiveReady = true
        when (type) {
            "page_swipe" -> {
                // JSONObject throws on invalid text. optInt and optString return 0 and "" for
                // missing keys, so a payload without page_index reports page 0.
                val json = JSONObject(data)
                val pageIndex = json.optInt("page_index")
                val status = json.optString("status")
                val interactMethod = json.optString("interact_method")
                listener?.onPageSync(pageIndex, status, interactMethod)
                CoursewareLogger.INSTANCE.info("$tag js appInteractive called  type = page_swipe data = $data")
            }

            "quality_report" -> {
                handleQualityReport(data)
                CoursewareLogger.INSTANCE.info("$tag js appInteractive called  type = quality_report data = $data")
            }

            "quiz_submit" -> {
                // The quiz payload is deserialized directly into LegoAnswerResult and handed to
                // the listener.
                listener?.onAnswerSubmitted(GsonUtil2.gson.fromJson(data, LegoAnswerResult::class.java))
                CoursewareLogger.INSTANCE.info("$tag js appInteractive called  type = quiz_submit data = $data")
            }
            else -> {}
        }
        // Reached only if the chosen branch did not throw; unknown types are still answered with
        // success.
        bridgeContext.respond(BridgeResult.createSuccessResult())
    }

    /**
     * Never answers through bridgeContext; it only marks the bridge ready and asks the listener to
     * reset.
     */
    @BridgeMethod(value = "view.pageLoad", privilege = "public")
    fun pageLoad(@BridgeContext bridgeContext: com.bytedance.sdk.bridge.model.BridgeContext) {
        CoursewareLogger.INSTANCE.info("$tag view.pageLoad called ")
        interactiveReady = true
        listener?.onReset()
    }

    override fun isReady(): Boolean = interactiveReady

    override fun reset() {
        CoursewareLogger.INSTANCE.info("$tag reset")
        interactiveReady = false
        qualityOk = false
    }

    /**
     * Declared ASYNC and sends no response; the event name and the nullable params are forwarded
     * unchanged.
     */
    @BridgeMethod(value = "app.sendLogV3", privilege = "public", sync = "ASYNC")
    fun sendLogV3(
        @BridgeContext bridgeContext: com.bytedance.sdk.bridge.model.BridgeContext,
        @BridgeParam(value = "event") event: String,
        @BridgeParam(value = "params") params: JSONObject?
    ) {
        CoursewareLogger.INSTANCE.debug("$tag sendLogV3 event:$event")
        listener?.onEvent(event, params)
    }
}
