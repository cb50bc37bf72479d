/*
 * Holds the room status taken from an FSM snapshot as message state.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.Fsm

data class RoomFieldData(val status: Fsm.RoomStatus) : MessageState
