/*
 * Declares the vote calls in two styles. getVoteRecord reports through nullable callbacks and
 * returns a Disposable for cancelling the call. submitVote returns an RxJava Single for the caller
 * to subscribe to.
 */
package com.edu.classroom.vote.repo

import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The vote endpoints of the classroom API.
 */
interface VoteRepository {
    fun getVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ): Disposable

    fun submitVote(roomId: String, voteId: String, selectOptions: List<Int>): Single<SubmitVoteResponse>
}
