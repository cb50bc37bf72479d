/*
 * Fetches a room's full follow-reading record through AudioFollowApi, wrapping the room id in a
 * request and returning the Rx Single without transforming it.
 */
package com.edu.classroom.follow.repo

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.follow.repo.fetcher.AudioFollowApi
import edu.drariza.follow.GetFullFollowRecordRequest
import edu.drariza.follow.GetFullFollowRecordResponse
import io.reactivex.Single
import javax.inject.Inject

class AudioFollowRepository @Inject constructor() {

    /**
     * Built lazily on first use, so ClassroomConfig must already be set up when
     * getFullFollowRecord is first called.
     */
    private val audioFollowApi: AudioFollowApi by lazy {
        ClassroomConfig.requireConfig().networkService.getService(AudioFollowApi::class.java)
    }

    fun getFullFollowRecord(roomId: String): Single<GetFullFollowRecordResponse> {
        return audioFollowApi.queryFullFollowRecord(
            GetFullFollowRecordRequest(roomId)
        )
    }
}
