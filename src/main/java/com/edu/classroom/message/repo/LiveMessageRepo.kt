/*
 * Fetches the latest live classroom state from the server on demand: the FSM, group state, user
 * state and spectator state. Each method packs its arguments into a request object and returns the
 * API's Single. Only getLatestFsm transforms the response, and it does so by taking the latest_fsm
 * field.
 */
package com.edu.classroom.message.repo

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.message.repo.fetcher.api.LiveMessageApi
import edu.drariza.common.Fsm
import edu.drariza.common.GetGroupStateRequest
import edu.drariza.common.GetGroupStateResponse
import edu.drariza.message.GetLatestFsmRequest
import edu.drariza.message.GetLatestUserStateRequest
import edu.drariza.message.GetLatestUserStateResponse
import edu.drariza.spectator.GetLatestStateRequest
import edu.drariza.spectator.GetLatestStateResponse
import io.reactivex.Single
import javax.inject.Inject

class LiveMessageRepo @Inject constructor() {
    /**
     * Resolved lazily, so ClassroomConfig is first required when a fetch method is called, not
     * when the repo is constructed.
     */
    private val liveMessageApi: LiveMessageApi by lazy {
        ClassroomConfig.requireConfig().networkService.getService(LiveMessageApi::class.java)
    }

    fun getLatestFsm(
        roomId: String,
        channelSeqId: Long,
        onlineUserCount: Long
    ): Single<Fsm> {
        // Arguments go to the request constructor by position: room, sequence id, then online user
        // count.
        return liveMessageApi.getLatestFsm(
            GetLatestFsmRequest(
                roomId,
                channelSeqId,
                onlineUserCount
            )
        ).map { it.latest_fsm }
    }

    fun getLatestGroupState(
        roomId: String,
        groupId: String,
        channelSeqId: Long,
        onlineUserCount: Long
    ): Single<GetGroupStateResponse> {
        return liveMessageApi.getLatestGroupState(
            GetGroupStateRequest(
                roomId,
                groupId,
                channelSeqId,
                onlineUserCount
            )
        )
    }

    fun getLatestUserState(
        roomId: String,
        channelSeqId: Long,
        onlineUserCount: Long
    ): Single<GetLatestUserStateResponse> {
        return liveMessageApi.getLatestUserState(
            GetLatestUserStateRequest(
                roomId,
                channelSeqId,
                onlineUserCount
            )
        )
    }

    fun getLatestSpectatorState(
        roomId: String,
        targetUid: String
    ): Single<GetLatestStateResponse> {
        // The spectator request carries only the room and the target user, with no sequence id or
        // user count.
        return liveMessageApi.getLatestSpectatorState(
            GetLatestStateRequest(
                roomId, targetUid
            )
        )
    }
}
