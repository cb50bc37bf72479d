/*
 * Builds vote protobuf requests and sends them through VoteApi. Reading a record subscribes at
 * once and delivers results to callbacks, while submission returns an unsubscribed Single that the
 * caller must subscribe to.
 */
package com.edu.classroom.vote.repo

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.vote.api.VoteApi
import edu.drariza.vote.GetUserVoteRecordRequest
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteRequest
import edu.drariza.vote.SubmitVoteResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VoteRepositoryImpl @Inject constructor() : VoteRepository {
    /**
     * Resolved once when the repository is created, so the classroom config must be available at
     * construction.
     */
    private val voteApi =
            ClassroomConfig.requireConfig().networkService.getService(VoteApi::class.java)

    override fun getVoteRecord(roomId: String,
                               voteId: String,
                               onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
                               onFailed: ((Throwable) -> Unit)?):
            Disposable {

        // Network work runs on the io scheduler and both consumers run on the Android main thread;
        // the returned Disposable lets the caller cancel.
        return voteApi.getVoteRecord(GetUserVoteRecordRequest.Builder().apply {
            room_id(roomId)
            vote_id(voteId)
        }.build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        VoteRecordSuccessConsumer(onSuccess),
                        VoteRecordErrorConsumer(onFailed)
                )
    }

    override fun submitVote(roomId: String, voteId: String, selectOptions: List<Int>): Single<SubmitVoteResponse> {
        return voteApi.submitVote(SubmitVoteRequest.Builder().apply {
            room_id(roomId)
            vote_id(voteId)
            select_options(selectOptions)
        }.build()).applySchedulers()
    }
}
