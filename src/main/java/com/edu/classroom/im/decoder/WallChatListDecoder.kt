/*
 * Decodes a channel message's protobuf payload into a WallChatList using WallChatList.ADAPTER.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.chat.WallChatList
import javax.inject.Inject

class WallChatListDecoder @Inject constructor() : MessageDispatcher<WallChatList> {
    override fun process(message: ChannelMessageData): WallChatList? {
        return try {
            WallChatList.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            // A decode failure is printed and returned as null instead of being rethrown.
            throwable.printStackTrace()
            null
        }
    }
}
