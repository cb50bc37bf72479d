/*
 * Fetches and submits classroom ballots over the network. Each method packs room and ballot ids
 * (plus options or scene) into a request object and hands it to the BallotApi service. The RxJava
 * Single is returned as is, so the caller subscribes and handles errors.
 */
package com.edu.classroom.tools.ballot

import com.edu.classroom.base.config.ClassroomConfig

import edu.drariza.ballot.GetBallotDetailRequest
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailRequest
import edu.drariza.ballot.SubmitBallotRequest
import edu.drariza.ballot.SubmitBallotResponse
import edu.drariza.common.InteractiveScene
import edu.drariza.ballot.GetUserBallotDetailResponse

import io.reactivex.Single

import javax.inject.Inject

class BallotDetailRepository @Inject constructor() : BallotApi2 {

    /**
     * Resolved once in the constructor from the classroom config, so all three methods share one
     * service instance.
     */
    private val api: BallotApi =
        ClassroomConfig.requireConfig().networkService.getService(BallotApi::class.java)

    override fun getUserBallotDetail(
        roomId: String,
        ballotId: String
    ): Single<GetUserBallotDetailResponse> {

        val request = GetUserBallotDetailRequest.Builder().room_id(roomId)
            .ballot_id(ballotId)
            .build()
        return api.getUserBallotDetail(request)
    }

    override fun submitBallot(roomId: String, ballotId: String, options: List<Int>): Single<SubmitBallotResponse> {
        return api.submitBallot(SubmitBallotRequest(roomId, ballotId, options))
    }

    override fun getBallotDetail(roomId: String, ballotId: String, scene: InteractiveScene): Single<GetBallotDetailResponse> {
        return api.getBallotDetail(GetBallotDetailRequest(roomId, ballotId, scene))
    }
}
