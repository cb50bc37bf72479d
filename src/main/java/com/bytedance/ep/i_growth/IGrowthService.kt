/*
 * Declares the growth-score service: getters for points per activity, such as quizzes, live
 * watching, votes and sign-ins, plus calls that post or fetch scores and show award dialogs.
 * Network results return through GrowScoreCallback, and init receives a GrowthCallback.
 */
package com.bytedance.ep.i_growth

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.news.common.service.manager.IService

interface IGrowthService : IService {
    /**
     * 课间 答题 教师通过 答案加分
     */
    fun getQuizJudgeScore(): List<Pair<Int, Int>>

    /**
     * 课间 答题 教师评分 加分
     */
    fun getQuizSingleJudgeScore(): Int

    /**
     * 课间 答题 提交答案 加分
     */
    fun getQuizSubmitScore(): Int

    /**
     * 观看直播满足一定时间后加分
     */
    fun getWatchLiveGrowthPoint(): Int

    /**
     * 观看直播满足一定时间
     */
    fun getWatchLiveRequireSecond(): Int

    /**
     * 投票成功后成长值增加
     */
    fun getVoteGrowthPoint(): Int

    /**
     * 投票成功后成长值增加
     */
    fun getVoteGrowthCase(): ArrayList<Int>

    /**
     * 签到成功后后成长值增加
     */
    fun getSignGrowthPoint(): Int

    /**
     * Takes the Application and a GrowthCallback as setup input.
     */
    fun init(application: Application, growthCallback: GrowthCallback)

    /**
     * Maps a score to a drawable resource ID, or null when that score has none.
     */
    @DrawableRes
    fun numberDrawableRes(score: Int): Int?

    fun postUserScore(
        score: Int,
        name: String,
        scene: Int,
        callback: GrowScoreCallback
    )

    /**
     * Every argument after fragmentManager defaults to null, so callers pass only what they need;
     * the returned DialogFragment stays available to them.
     */
    fun showGrowAddDialog(
        @NonNull fragmentManager: FragmentManager,
        score: Int? = null,
        scene: Int? = null,
        title: String? = null,
        message: String? = null,
        @DrawableRes iconRes: Int? = null,
        buttonText: String? = null,
        onDismiss: (() -> Unit)? = null
    ): DialogFragment

    fun addGrowthScoreByScene(
        scene: Int?,
        extraParams: Map<String, String>?,
        callback: GrowScoreCallback
    )

    /**
     * scenes is a vararg of nullable Ints, so one call can name several scenes.
     */
    fun getGrowthScoreByScene(
        extraParams: Map<String, String>?,
        callback: GrowScoreCallback,
        vararg scenes: Int?
    )

    fun showQuizDialogAddGrowth(
        fragmentManager: FragmentManager,
        score: Int?,
        title: String?,
        message: String?,
    ): DialogFragment
}
