/*
 * Failure handler for a vote submission that sorts the error into a negative status code and
 * reports it with the elapsed time under the same keys the success handler uses, where success
 * sends 0. The throwable, possibly null, is then passed to onFailed.
 */
package com.edu.classroom.vote.manager

import android.os.Bundle
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.vote.api.VoteLog
import org.json.JSONObject

/**
 * 投票提交失败后的回调
 */
internal class LiveVoteManagerImplSubmitVoteDisposableClosure2(
    private val voteId: String,
    private val selection: List<Int>,
    private val startTs: Long,
    private val onFailed: ((Throwable?) -> Unit)?
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        VoteLog.logSubmitVoteOptionFailed(voteId, selection, false)
        // The ApiServerException test comes first, so it yields -2 whatever NetworkUtils.j
        // returns; any other throwable, including null, gives -1 when NetworkUtils.j is true and
        // -3 otherwise.
        val errorCode = when {
            throwable is ApiServerException -> -2  // -2是服务端返回的错误
            NetworkUtils.j(ClassroomConfig.requireConfig().context) -> -1  // -1是app不知道的错误
            else -> -3  // -3是网络原因
        }
        VoteLog.i("submit_vote_result", Bundle().apply {
            putInt("status", errorCode)
            putString("vote_id", voteId)
            putLong("duration", NtpClock.currentTimeMillis() - startTs)
        })
        SdkMonitor.monitorEvent("classroom_vote_service",
                JSONObject().put("submit_vote_result", errorCode))
        onFailed?.invoke(throwable)
    }
}
