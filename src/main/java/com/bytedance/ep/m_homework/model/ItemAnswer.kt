/*
 * Holds the answer to the item given by itemId; questionType is read from question_answer_type,
 * and images, imageUris and answerList stay null when their keys are absent.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ItemAnswer(
        @SerializedName("item_id")
        var itemId: Long = 0,

        @SerializedName("question_answer_type")
        var questionType: Int? = 0,

        @SerializedName("images")
        var images: ArrayList<RankImage>? = null,

        @SerializedName("image_uris")
        var imageUris: MutableList<RankImageUri>? = null,

        @SerializedName("answer")
        var answerList: ArrayList<Answer>? = null
) : Serializable
