/*
 * Gson model of a correction result: per-item results and rank images, a score, an item id, two
 * status codes and a remark. Both lists start null when the JSON omits them, so readers must
 * null-check.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CorrectionResult : Serializable {
    @SerializedName("results")
    var results: ArrayList<Result>? = null

    @SerializedName("images")
    var images: List<RankImage>? = null

    @SerializedName("score")
    var score: Int = 0

    @SerializedName("item_id")
    var itemId: Long = 0

    @SerializedName("judge_status")
    var judgeStatus: Int = 0

    @SerializedName("item_correct_status")
    var itemCorrectStatus: Int = 0

    @SerializedName("remark")
    var remark: String = ""

}
