/*
 * Builds a JSON object of parameters and hands it, with an event name, to c. Every object carries
 * student_paper_id as a string. The three request loggers also pass a status, where the view
 * models here send 0 for success and -1 for failure. logUploadImageFail passes no status.
 */
package com.bytedance.ep.m_homework.paper.api

import com.bytedance.apm.c
import com.bytedance.ep.uikit.base.JsonUtils
import org.json.JSONObject

object StudentPaperLogger {
    fun logGetPaper(studentPaperId: Int, paperId: String?, status: Int) {
        val paramsObj = JSONObject().apply {
            put("student_paper_id", studentPaperId.toString())
            put("paper_id", paperId ?: "")
            // log_id repeats the paper id, so both keys are empty strings when paperId is null.
            put("log_id", paperId ?: "")
        }
        c.o("homework_get_paper", status, null, null, paramsObj)
    }

    fun logPostSingleAnswer(studentPaperId: Int, status: Int) {
        val paramsObj = JSONObject().apply {
            put("student_paper_id", studentPaperId.toString())
        }
        c.o("homework_post_single_answer", status, null, null, paramsObj)
    }

    fun logUploadImageFail(studentPaperId: Long?) {
        // A null studentPaperId becomes the text "null" through toString, not an empty string.
        val params = JsonUtils.toJsonObject(mapOf("student_paper_id" to studentPaperId.toString()))
        c.j("homework_upload_image_fail", null, null, params)
    }

    fun logSubmitAnswer(studentPaperId: Long, status: Int) {
        val params = JsonUtils.toJsonObject(mapOf("student_paper_id" to studentPaperId.toString()))
        c.o("homework_submit_answer", status, null, null, params)
    }
}
