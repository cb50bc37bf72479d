/*
 * Decodes a channel message's protobuf payload into a ChatChannelMessage; the class is open, so
 * subclasses can override process.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.chat.ChatChannelMessage
import javax.inject.Inject

open class ChatChannelMessageDecoder @Inject constructor() : MessageDispatcher<ChatChannelMessage> {
    override fun process(message: ChannelMessageData): ChatChannelMessage? {
        return try {
            ChatChannelMessage.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            // A decode failure is printed and turned into null, so no exception reaches the
            // caller.
            throwable.printStackTrace()
            null
        }
    }
}
