/*
 * Sends feedback click and submit events to the caller's EventListener, the submit event carrying
 * joined options, detail text and success flag as strings.
 */
package com.drariza.scene.teach.log

import android.os.Bundle
import com.drariza.scene.base.log.BaseLog
import com.edu.classroom.base.event.EventListener

object FeedbackLog : BaseLog("feedback") {

    fun logFeedbackClick(teaLog: EventListener) {
        teaLog.onEvent("classroom_EP_mobile_feedback_click", null)
    }

    fun logFeedbackSubmit(
            teaLog: EventListener,
            feedback_option_map: HashMap<Int, String>,
            feedback_detail: String,
            isSuccess: Boolean
    ) {
        // Values are joined in HashMap iteration order, not key order, each followed by a comma,
        // e.g. "A" and "B" give "A,B,".
        val feedbackOption = buildString {
            feedback_option_map.values.forEach {
                append(it)
                append(",")
            }
        }
        val bundle = Bundle().apply {
            putString("feedback_option", feedbackOption)
            putString("feedback_detail", feedback_detail)
            putString("is_success", isSuccess.toString())
        }
        teaLog.onEvent("classroom_EP_mobile_feedback_submit_click", bundle)
    }
}
