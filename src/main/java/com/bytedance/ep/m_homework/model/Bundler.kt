/*
 * Holds six string fields of one question bundle, mapped by Gson from JSON keys. Each defaults to
 * empty, and answers, options and questions stay raw strings rather than parsed lists.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Bundler : Serializable {
    @SerializedName("content") var content: String = ""
    @SerializedName("answers") var answers: String = ""
    @SerializedName("hint") var hint: String = ""
    @SerializedName("remark") var remark: String = ""
    @SerializedName("options") var options: String = ""
    @SerializedName("questions") var questions: String = ""
}
