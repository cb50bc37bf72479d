/*
 * Binds an answer id with is_correct, which stays false when the key is missing.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Result : Serializable {
    @SerializedName("answer_id")
    var answerId: Long = 0

    @SerializedName("is_correct")
    var isCorrect: Boolean = false
}
