/*
 * Carries one answer result that Gson fills from snake_case JSON keys.
 */
package com.edu.classroom.courseware.api.provider.entity

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so any key missing from the JSON leaves null.
 */
data class LegoAnswerResult(
    @SerializedName("submit_type") val submitType: String?,
    @SerializedName("questions") val userQuestions: List<Any>?,
    @SerializedName("status") val status: String?,
    @SerializedName("page_index") val pageIndex: Int?,
    @SerializedName("user_answer") val userAnswer: List<Any>?,
    @com.google.gson.annotations.SerializedName("question_source") val questionSource: Int?
)
