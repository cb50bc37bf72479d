/*
 * Logs the room-start response at debug level after startRoom succeeds for the teacher client.
 */
package com.edu.classroom.room

import edu.drariza.room.StartRoomResponse
import io.reactivex.functions.Consumer

internal object StartSuccessConsumer : Consumer<StartRoomResponse?> {
        override fun accept(t: StartRoomResponse?) {
            RoomLogger.INSTANCE.debug("success to startRoom reason=$t")
        }
    }
