/*
 * Serializable Gson wrapper holding a student's item answers from the answers key.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StudentAnswer(@SerializedName("answers") var itemAnswerList: ArrayList<ItemAnswer>? = null):Serializable {

}
