/*
 * Passes a fetched vote record to onSuccess; with a null callback the response is dropped.
 */
package com.edu.classroom.vote.repo

import edu.drariza.vote.GetUserVoteRecordResponse
import io.reactivex.functions.Consumer

internal class VoteRecordSuccessConsumer(private val onSuccess: ((GetUserVoteRecordResponse) -> Unit)?) :
        Consumer<GetUserVoteRecordResponse> {
    override fun accept(it: GetUserVoteRecordResponse) {
        onSuccess?.invoke(it)
    }
}
