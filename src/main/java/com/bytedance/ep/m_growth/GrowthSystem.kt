/*
 * Holds growth score settings in mutable global fields and fills them from a JSON config list.
 * configListener logs the JSON and parses it into ConfigListModel, then applyConfigList maps each
 * entry by its scene number onto a field. Fields start at defaults and keep earlier values unless
 * a new entry for their scene arrives, except quizJudgeScore, which is rebuilt on every apply.
 */
package com.bytedance.ep.m_growth

import androidx.annotation.DrawableRes
import com.bytedance.ep.m_growth.network.model.GrowScoreConfig
import com.bytedance.ep.utils.gson.GsonCache
import com.bytedance.ep.utils.log.Logger
import com.google.gson.annotations.SerializedName
import java.io.Serializable

object GrowthSystem {

    private fun parseConfigJson(msg: String) {
        applyConfigList(ConfigListModel.fromJson(msg)?.configList)
    }

    private fun applyConfigList(configList: List<GrowScoreConfig>?) {
        // Cleared even when the list is null, as after unparsable JSON, while the other fields
        // stay as they were.
        quizJudgeScore.clear()
        if (configList == null) {
            return
        }
        for (growScoreConfig in configList) {
            when (growScoreConfig.scene) {
                2 -> {
                    voteGrowthPoint = growScoreConfig.score ?: 0
                    // The vote cases are replaced only when the entry lists them; a missing list
                    // keeps the old ones.
                    growScoreConfig.voteScore?.let {
                        voteGrowthCase.clear()
                        voteGrowthCase.addAll(it)
                    }
                }
                3 -> {
                    watchLiveGrowthPoint = growScoreConfig.score ?: 0
                    // Missing watch time falls back to 300, the same as the field's initial value.
                    watchLiveRequireSecond = growScoreConfig.watchTime ?: 300
                }
                8 -> {
                    quizSingleJudgeScore = growScoreConfig.score ?: 0
                }
                9 -> {
                    quizSubmitScore = growScoreConfig.score ?: 0
                }
                10 -> {
                    // Each scene 10 entry adds one pair, score first and accuracy threshold
                    // second; several entries accumulate in list order.
                    val pair = Pair(growScoreConfig.score ?: 0, growScoreConfig.accuracyGte ?: 0)
                    quizJudgeScore.add(pair)
                }
                1 -> {
                    signGrowthPoint = growScoreConfig.score ?: 0
                }
            }
        }
    }

    class ConfigListModel: Serializable {

        @SerializedName("grow_score_config_list")
        var configList: List<GrowScoreConfig>? = null

        companion object {
            /**
             * Returns null for null input or for any exception thrown during Gson parsing.
             */
            fun fromJson(msg: String?): ConfigListModel? {
                if (msg == null) {
                    return null
                }
                return try {
                    GsonCache.inst().gson.fromJson<ConfigListModel>(
                        msg,
                        ConfigListModel::class.java
                    )
                } catch (e: Exception) {
                    return null
                }
            }
        }
    }
    val quizJudgeScore = mutableListOf<Pair<Int, Int>>()
    var quizSingleJudgeScore : Int = 0
    var quizSubmitScore : Int = 0
    var signGrowthPoint : Int = 0
    var watchLiveRequireSecond : Int = 300
    var watchLiveGrowthPoint : Int = 0
    var voteGrowthPoint : Int = 0
    var voteGrowthCase: ArrayList<Int> = ArrayList()
        /**
         * Only this object can swap the list, but callers that receive it can still change its
         * contents.
         */
        private set

    @DrawableRes
    fun getNumberDrawableRes(number: Int): Int? {
        // The index equals the digit, so 7 returns number7's id, while -1 or 10 give null.
        return if (number in 0..9) {
            numberDrawableResList[number]
        } else {
            null
        }
    }

    private val numberDrawableResList = listOf(
        NumberDrawableIds.number0,
        NumberDrawableIds.number1,
        NumberDrawableIds.number2,
        NumberDrawableIds.number3,
        NumberDrawableIds.number4,
        NumberDrawableIds.number5,
        NumberDrawableIds.number6,
        NumberDrawableIds.number7,
        NumberDrawableIds.number8,
        NumberDrawableIds.number9
    )

    /**
     * Handed out by GrowthService.init; each invocation reapplies the whole config.
     */
    val configListener : ((String) -> Unit) = {
        Logger.d("GrowthSystem", "json -> $it")
        parseConfigJson(it)
    }

}
