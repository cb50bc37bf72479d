/*
 * Turns an Fsm snapshot into room-status state: createDefinition wraps room_status in a
 * RoomStatusHolder, and createState unwraps that holder's status into RoomFieldData.
 */
package com.edu.classroom.room.inject

import com.edu.classroom.message.fsm.FsmStateFactory
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.message.fsm.StateCondition
import com.edu.classroom.room.status.RoomStatusHolder
import edu.drariza.common.Fsm
import javax.inject.Inject

class RoomStatusFieldDecoder @Inject constructor(

) : FsmStateFactory<RoomFieldData, RoomStatusHolder> {

    override fun createState(data: StateCondition): RoomFieldData {
        // The unchecked cast throws ClassCastException if given any StateCondition that is not a
        // RoomStatusHolder.
        return RoomFieldData((data as RoomStatusHolder).status)
    }

    override fun createDefinition(fsm: Fsm): RoomStatusHolder {
        return RoomStatusHolder(fsm.room_status)
    }
}
