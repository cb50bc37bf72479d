/*
 * Gson-mapped record of one student's work on a paper: ids in numeric and string form, status,
 * audit, answers, judging result, score, accuracy and the teacher's paper.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StudentPaper : Serializable {

    /**
     * Parses accuracy as a whole number and returns 0 when it is empty or not an integer, so "85"
     * gives 85 but "85.5" gives 0.
     */
    fun getAccuracyInt(): Int {
        var intValue = 0
        if (accuracy.isEmpty()) {
            return intValue
        }
        try {
            intValue = accuracy.toInt()
        }catch (e:Exception){
        }
        return intValue
    }


    @SerializedName("student_paper_id")
    var studentPaperId: Long = 0

    @SerializedName("paper_id")
    var paperId: Long = 0

    @SerializedName("student_paper_status")
    var studentPaperStatus: Int = 0

    @SerializedName("paper_audit")
    var paperAudit: PaperAudit? = null

    @SerializedName("student_answer")
    var studentAnswer: StudentAnswer? = null

    @SerializedName("judge_result")
    var judgeResult: JudgeResult? = null

    @SerializedName("score")
    var score:Int=0

    @SerializedName("paper")
    var teacherPaper: TeacherPaper? = null

    @SerializedName("student_paper_id_str")
    var studentPaperIdStr: String = ""

    @SerializedName("paper_id_str")
    var paperIdStr: String = ""

    @SerializedName("accuracy")
    var accuracy: String = "0"
}
