package com.edu.classroom.vote.manager

import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.vote.api.VoteLog
import com.edu.classroom.vote.repo.VoteRepository
import edu.drariza.vote.GetUserVoteRecordResponse
import javax.inject.Inject

class LiveVoteManagerImpl @Inject constructor(
        roomId: String,
        voteRepo: VoteRepository,
        messageDispatcher: MessageSession,
        fsmManager: FsmManager
) : VoteManagerImpl(roomId, voteRepo, messageDispatcher, fsmManager) {
    override fun getVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        VoteLog.logGetVoteRecord(voteId, false)
        // Adding the request to disposables cancels it together with the manager, so no callback
        // fires after teardown.
        disposables.add(
            voteRepo.getVoteRecord(
                    roomId,
                    voteId,
                    {
                        // The caller's callback runs before the success log, so an exception
                        // thrown there skips the log.
                        onSuccess?.invoke(it)
                        VoteLog.logGetVoteRecordSuccess(voteId, false, it.has_submitted,
                                it.user_vote_record.select_options)
                    },
                    {
                        // Failure is logged before the callback, so it is recorded even if the
                        // callback throws.
                        VoteLog.logGetVoteRecordFailed(voteId, false)
                        onFailed?.invoke(it)
                    }
            )
        )
    }
}
