/*
 * Turns a channel message's protobuf payload into an AutoCloseRoomHintInfo, or null when decoding
 * throws for any reason.
 */
package com.edu.classroom.room

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.AutoCloseRoomHintInfo
import javax.inject.Inject

internal class AutoCloseRoomHintInfoDecoder @Inject constructor() : MessageDispatcher<AutoCloseRoomHintInfo> {
    override fun process(message: ChannelMessageData): AutoCloseRoomHintInfo? {
        return try {
            AutoCloseRoomHintInfo.ADAPTER.decode(message.payloadPb)
        } catch (ignored: Throwable) {
            // Swallowing every Throwable here means malformed payloads are dropped rather than
            // propagated.
            null
        }
    }
}
