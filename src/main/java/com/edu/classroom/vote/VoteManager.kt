/*
 * Adds to the room lifecycle one fetch of the user's vote record, reported through optional
 * success and error callbacks.
 */
package com.edu.classroom.vote

import com.edu.classroom.room.RoomLifecycleObserver
import edu.drariza.vote.GetUserVoteRecordResponse

/**
 * The in-class vote, started and released with the room; the user's own record decides whether a
 * running vote shows as submitted.
 */
interface VoteManager : RoomLifecycleObserver {
    fun fetchUserVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    )
}
