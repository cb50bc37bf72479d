/*
 * Declares Retrofit POST endpoints for voting: submitting a ballot, and reading back either the
 * user's vote record or the full record. Each call returns one protobuf response through an RxJava
 * Single.
 */
package com.edu.classroom.vote.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.vote.GetUserFullVoteRecordRequest
import edu.drariza.vote.GetUserFullVoteRecordResponse
import edu.drariza.vote.GetUserVoteRecordRequest
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteRequest
import edu.drariza.vote.SubmitVoteResponse
import io.reactivex.Single

interface VoteApi {

    /**
     * Submission has a retry count of 3, while each record query has 1.
     */
    @Retry(3)
    @POST("/classroom/tools/vote/v1/submit_vote")
    fun submitVote(@Body request: SubmitVoteRequest): Single<SubmitVoteResponse>

    @Retry(1)
    @POST("/classroom/tools/vote/v1/user_vote_record")
    fun getVoteRecord(@Body request: GetUserVoteRecordRequest): Single<GetUserVoteRecordResponse>

    @Retry(1)
    @POST("/classroom/tools/vote/v1/user_full_vote_record")
    fun getFullVoteRecord(@Body request: GetUserFullVoteRecordRequest): Single<GetUserFullVoteRecordResponse>
}
