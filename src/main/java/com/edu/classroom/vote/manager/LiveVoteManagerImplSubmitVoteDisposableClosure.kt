/*
 * Success handler for a vote submission: it logs the selection, reports status 0 and the elapsed
 * time to both VoteLog and SdkMonitor, then hands the selection back to the manager and finally
 * passes the response to the caller.
 */
package com.edu.classroom.vote.manager

import android.os.Bundle
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.vote.VoteSwitch
import com.edu.classroom.vote.api.VoteLog
import edu.drariza.vote.SubmitVoteResponse
import org.json.JSONObject

/**
 * 投票提交成功后的回调
 */
internal class LiveVoteManagerImplSubmitVoteDisposableClosure(
    private val manager: LiveVoteManagerImpl,
    private val voteId: String,
    private val selection: List<Int>,
    private val startTs: Long,
    private val onSuccess: ((SubmitVoteResponse) -> Unit)?
) : (SubmitVoteResponse) -> Unit {
    override fun invoke(response: SubmitVoteResponse) {
        VoteLog.logSubmitVoteOptionSuccess(voteId, selection, false)
        VoteLog.i("submit_vote_result", Bundle().apply {
            putInt("status", 0)
            putString("vote_id", voteId)
            putLong("duration", NtpClock.currentTimeMillis() - startTs)
        })
        SdkMonitor.monitorEvent("classroom_vote_service",
                JSONObject().put("submit_vote_result", 0))
        // The manager's one-argument submitVote runs only while voteStatus is not VoteClose;
        // onSuccess below is called either way.
        if (manager.voteStatus != VoteSwitch.VoteClose) {
            manager.submitVote(selection)
        }
        onSuccess?.invoke(response)
    }
}
