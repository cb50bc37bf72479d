/*
 * Gson wrapper for a reply's student_paper object; the private setter leaves it readable here but
 * set only through Gson's reflection.
 */
package com.bytedance.ep.m_homework.paper.model

import com.bytedance.ep.m_homework.model.StudentPaper
import com.google.gson.annotations.SerializedName

class StudentPaperResponse {
    @SerializedName("student_paper")
    var studentPaper: StudentPaper? = null
        private set
}
