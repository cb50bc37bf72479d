/*
 * Groups a section's questions with its name and comment. questionList stays null, not empty, when
 * the questions key is absent.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Section : Serializable {
    @SerializedName("questions")
    var questionList: ArrayList<com.bytedance.ep.m_homework.model.Question>? = null

    @SerializedName("section_comment")
    var sectionComment: String = ""

    @SerializedName("section_name")
    var sectionName: String = ""
}
