/*
 * Decodes a channel message's protobuf payload into a GroupInteractiveStatusInfo for the message
 * dispatcher, and returns null instead of throwing when decoding fails.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.page.GroupInteractiveStatusInfo
import javax.inject.Inject

class GroupInteractiveStatusInfoDecoder @Inject constructor(
) :
    MessageDispatcher<GroupInteractiveStatusInfo> {

    override fun process(message: ChannelMessageData): GroupInteractiveStatusInfo? {
        return try {
            val data = GroupInteractiveStatusInfo.ADAPTER.decode(message.payloadPb)
            data
        } catch (e: Throwable) {
            null
        }
    }
}
