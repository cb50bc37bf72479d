/*
 * Live-class vote manager on top of VoteManagerImpl that sends vote record reads and vote
 * submissions through the repository, wrapping each with VoteLog calls. Every resulting
 * subscription goes into the inherited disposables. Submission splits its outcome between two
 * callback objects that share the start time taken just before the request.
 */
package com.edu.classroom.vote.manager

import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.vote.api.VoteLog
import com.edu.classroom.vote.repo.VoteRepository
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse
import javax.inject.Inject

class LiveVoteManagerImpl @Inject constructor(
        private val roomId: String,
        voteRepo: VoteRepository,
        messageDispatcher: MessageSession,
        fsmManager: FsmManager
) : VoteManagerImpl(roomId, voteRepo, messageDispatcher, fsmManager) {
    /**
     * Uses the roomId parameter, not the constructor field it shadows.
     */
    override fun fetchUserVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        VoteLog.logGetVoteRecord(voteId, false)
        disposables.add(
            voteRepo.getVoteRecord(
                    roomId,
                    voteId,
                    {
                        onSuccess?.invoke(it)
                        // Logged after the caller's callback, so it is reached only if onSuccess
                        // returns normally.
                        VoteLog.logGetVoteRecordSuccess(voteId, false, it.has_submitted,
                                it.user_vote_record.select_options)
                    },
                    {
                        VoteLog.logGetVoteRecordFailed(voteId, false)
                        onError?.invoke(it)
                    }
            )
        )
    }

    /**
     * Sends the user's choice; once the server takes it the vote shows as submitted.
     */
    fun submitVote(
        voteId: String,
        selection: List<Int>,
        onSuccess: ((SubmitVoteResponse) -> Unit)?,
        onFailed: ((Throwable?) -> Unit)?
    ) {
        // Taken before subscribing so both callbacks can report duration: a start of 1000 and a
        // reply at 1350 gives 350.
        val startTs = NtpClock.currentTimeMillis()
        val success = LiveVoteManagerImplSubmitVoteDisposableClosure(this, voteId, selection, startTs, onSuccess)
        val failure = LiveVoteManagerImplSubmitVoteDisposableClosure2(voteId, selection, startTs, onFailed)
        disposables.add(voteRepo.submitVote(roomId, voteId, selection).subscribe(success, failure))
    }
}
