/*
 * Declares the playback room's entry and exit calls. Each one POSTs its request as the body to a
 * path under /classroom/playback/v1/ and returns the reply as an RxJava Single. Both carry the
 * Retry(2) annotation.
 */
package com.edu.classroom.room.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.playback.EnterPlaybackRequest
import edu.drariza.playback.EnterPlaybackResponse
import edu.drariza.playback.LeavePlaybackRequest
import edu.drariza.playback.LeavePlaybackResponse
import io.reactivex.Single

interface PlaybackRoomApi {

    @POST("/classroom/playback/v1/enter_playback/")
    @Retry(2)
    fun enterPlayback(
            @Body enterPlaybackRequest: EnterPlaybackRequest
    ): Single<EnterPlaybackResponse>

    /**
     * The method is named exitPlayback, but it sends a LeavePlaybackRequest to the leave_playback
     * path.
     */
    @POST("/classroom/playback/v1/leave_playback/")
    @Retry(2)
    fun exitPlayback(
            @Body exitRoomRequest: LeavePlaybackRequest
    ): Single<LeavePlaybackResponse>
}
