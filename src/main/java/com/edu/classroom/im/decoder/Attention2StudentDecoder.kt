/*
 * Decodes the protobuf payload of a channel message into an Attention2Student using
 * Attention2Student.ADAPTER.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.chat.Attention2Student
import javax.inject.Inject

class Attention2StudentDecoder @Inject constructor() : MessageDispatcher<Attention2Student> {
    override fun process(message: ChannelMessageData): Attention2Student? {
        return try {
            Attention2Student.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            // A payload that fails to decode is printed and yields null, so callers must handle a
            // missing message.
            throwable.printStackTrace()
            null
        }
    }
}
