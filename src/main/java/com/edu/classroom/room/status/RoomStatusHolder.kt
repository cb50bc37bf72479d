/*
 * Wraps a room status so it can serve as an FSM state condition and as a value key. matches
 * compares the wrapped status by reference, while equals and hashCode use the status's own equals
 * and hashCode.
 */
package com.edu.classroom.room.status

import com.edu.classroom.message.fsm.StateCondition
import edu.drariza.common.Fsm

class RoomStatusHolder(val status: Fsm.RoomStatus) : StateCondition {

    override fun matches(extra: Any?) = extra != null && extra is RoomStatusHolder && status === extra.status

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomStatusHolder) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        return status.hashCode()
    }

    override fun toString(): String {
        return "RoomFieldRawData(status=$status)"
    }
}
