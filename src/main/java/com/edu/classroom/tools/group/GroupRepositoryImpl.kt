/*
 * Builds a room-group request from the room id and sends it through GroupApi, which is obtained
 * once per repository from the classroom network service.
 */
package com.edu.classroom.tools.group

import com.edu.classroom.base.config.ClassroomConfig
import edu.drariza.group.GetUserRoomGroupRequest
import edu.drariza.group.GetUserRoomGroupResponse
import io.reactivex.Single
import javax.inject.Inject

class GroupRepositoryImpl @Inject constructor() : GroupRepository {
    /**
     * The service is resolved at construction, so the classroom config must be ready before this
     * class is injected.
     */
    private val groupApi: GroupApi = ClassroomConfig.requireConfig().networkService.getService(GroupApi::class.java)

    override fun fetchUserRoomGroup(roomId: String): Single<GetUserRoomGroupResponse> {
        val request: GetUserRoomGroupRequest = GetUserRoomGroupRequest.Builder().room_id(roomId).build()
        return groupApi.getUserRoomGroup(request)
    }
}
