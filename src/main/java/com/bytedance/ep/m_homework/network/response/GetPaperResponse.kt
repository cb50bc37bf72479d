/*
 * Holds the parsed response body, where the JSON "student_paper" field is mapped to a nullable
 * StudentPaper that stays null when absent.
 */
package com.bytedance.ep.m_homework.network.response

import com.bytedance.ep.m_homework.model.StudentPaper
import com.google.gson.annotations.SerializedName

class GetPaperResponse {
    @SerializedName("student_paper")
    var studentPaper: StudentPaper? = null
}
