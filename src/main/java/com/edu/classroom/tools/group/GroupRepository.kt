/*
 * One single-shot Rx read of the user's group for a given room id.
 */
package com.edu.classroom.tools.group

import edu.drariza.group.GetUserRoomGroupResponse
import io.reactivex.Single

/**
 * The user's group in the room, from the classroom API.
 */
interface GroupRepository {
    fun fetchUserRoomGroup(roomId: String): Single<GetUserRoomGroupResponse>
}
