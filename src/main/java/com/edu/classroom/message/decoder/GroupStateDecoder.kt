/*
 * Converts a channel message's protobuf payload into a GroupState through its adapter. It catches
 * every Throwable from decoding, logs it, and returns null instead of throwing to the caller.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.message.MessageLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.GroupState
import javax.inject.Inject

class GroupStateDecoder @Inject constructor() :
    MessageDispatcher<GroupState> {

    override fun process(message: ChannelMessageData): GroupState? {
        return try {
            GroupState.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            MessageLogger
                .error("userState decode error", e)
            null
        }
    }
}
