/*
 * Decodes a channel message's protobuf payload into a GroupInteractiveEvent for the message
 * dispatcher, and returns null instead of throwing when decoding fails.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.page.GroupInteractiveEvent
import javax.inject.Inject

class GroupInteractiveEventDecoder @Inject constructor(
) :
    MessageDispatcher<GroupInteractiveEvent> {

    override fun process(message: ChannelMessageData): GroupInteractiveEvent? {
        return try {
            val data = GroupInteractiveEvent.ADAPTER.decode(message.payloadPb)
            data
        } catch (e: Throwable) {
            null
        }
    }
}
