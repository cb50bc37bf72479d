/*
 * Binds the student paper JSON that Lesson reads under both homework and preview, giving the id as
 * a Long and as a string.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LessonStudentPaper : Serializable {
    @SerializedName("student_paper_id")
    var studentPaperId: Long = 0

    @SerializedName("student_paper_status")
    var studentPaperStatus: Int = 0

    @SerializedName("schema")
    var schema: String = ""

    @SerializedName("student_paper_id_str")
    var studentPaperIdStr: String = ""
}
