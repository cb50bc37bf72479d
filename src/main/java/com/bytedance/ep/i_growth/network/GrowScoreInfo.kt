/*
 * Gson-mapped score entry for one scene, with score, valid_score and status; every field is
 * nullable, so absent JSON keys leave null.
 */
package com.bytedance.ep.i_growth.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 成长值
 */
class GrowScoreInfo : Serializable {

    @SerializedName("scene")
    var scene: Int? = null

    @SerializedName("score")
    var score: Int? = null

    @SerializedName("valid_score")
    var validScore: Int? = null

    @SerializedName("status")
    var status: Int? = null
}
