/*
 * Decodes a channel message's payloadPb bytes into an UpdateRoomFieldInClassInfo for the message
 * dispatcher.
 */
package com.edu.classroom.room.inject

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.room.UpdateRoomFieldInClassInfo
import javax.inject.Inject

class RoomFieldUpdateParser @Inject constructor(

) : MessageDispatcher<UpdateRoomFieldInClassInfo> {

    override fun process(messageData: ChannelMessageData): UpdateRoomFieldInClassInfo? {
        // Any Throwable from decoding becomes null instead of propagating, so a malformed payload
        // simply yields no update.
        return try {
            UpdateRoomFieldInClassInfo.ADAPTER.decode(messageData.payloadPb)
        } catch (e: Throwable) {
            null
        }
    }
}
