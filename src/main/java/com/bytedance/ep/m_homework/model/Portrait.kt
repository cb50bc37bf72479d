/*
 * Holds three JSON stats as Double, so whole-number counts arrive as doubles, e.g. 3 becomes 3.0.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Portrait : Serializable {
    @SerializedName("answer_cnt")
    var answerCnt: Double = 0.0

    @SerializedName("correct_rate")
    var correctRate: Double = 0.0

    @SerializedName("use_cnt")
    var useCnt: Double = 0.0
}
