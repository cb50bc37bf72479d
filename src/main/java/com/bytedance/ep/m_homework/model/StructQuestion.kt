/*
 * Gson-mapped question tree where each node holds content, options, answers and optional nested
 * sub-questions of the same type.
 */
package com.bytedance.ep.m_homework.model

import com.edu.ev.latex.android.data.Option
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StructQuestion: Serializable {

    /**
     * Returns false for both a null and an empty sub-question list.
     */
    fun containSubQuestions(): Boolean {
        if (questions.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Returns null for a missing list or an out-of-range index, so the default -1 always yields
     * null; with two sub-questions, index 1 gives the second and 2 gives null.
     */
    fun getSubQuestion(index: Int = -1): StructQuestion? {
        if (questions.isNullOrEmpty()) {
            return null
        }

        if (index in 0..(questions.orEmpty().size - 1)) {
            return questions.orEmpty()[index]
        } else {
            return null
        }
    }

    @SerializedName("content")
    var content: String = ""

    @SerializedName("hint")
    val hint: String = ""

    @SerializedName("remark")
    var remark: String = ""


    @SerializedName("questions")
    var questions: ArrayList<StructQuestion>? = null

    @SerializedName("options")
    var options: ArrayList<Option>? = null

    @SerializedName("answers")
    var answerList: List<EMAnswer>? = null
}
