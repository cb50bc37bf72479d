/*
 * Gson model of one answer entry: answer_res strings, uid, answer and option ids, answer_type,
 * hint, remark, and page_regions holding latex Region spans. Both lists start null, while numbers
 * default to zero and strings to empty.
 */
package com.bytedance.ep.m_homework.model

import com.edu.ev.latex.android.span.Region
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EMAnswer : Serializable {
    @SerializedName("answer_res") var answerRes: ArrayList<String>? = null
    @SerializedName("uid") var uid: Long = 0
    @SerializedName("answer_id") var answerId: Int = 0
    @SerializedName("hint") var hint: String = ""
    @SerializedName("remark") var remark: String = ""
    @SerializedName("answer_type") var answerType: Int = 0
    @SerializedName("option_id") var optionId: Int = 0
    @SerializedName("page_regions") var pageRegions: ArrayList<Region>? = null
}
