/*
 * Holds score rule thresholds mapped by Gson from JSON keys and is Serializable. Every field is
 * nullable, so a key missing from the JSON stays null.
 */
package com.bytedance.ep.m_growth.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GrowScoreConfig: Serializable {

    @SerializedName("score")
    var score: Int? = null

    @SerializedName("scene")
    var scene: Int? = null

    @SerializedName("watch_time_gte")
    var watchTime: Int? = null

    @SerializedName("watch_pct_gte")
    var watchPercent: Double? = null

    /**
     * Bound to vote_status_in, so it holds a list of status values rather than a single score.
     */
    @SerializedName("vote_status_in")
    var voteScore: List<Int>? = null

    @SerializedName("accuracy_gte")
    var accuracyGte: Int? = null
}
