/*
 * Serializable pair of an answer_id and its text, with fields named for Gson's JSON keys.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Answer(
    @SerializedName("answer_id") var answerId: Long = 0L,
    @SerializedName("text") var answerText: String = ""
) : Serializable
