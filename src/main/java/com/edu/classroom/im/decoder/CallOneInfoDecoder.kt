/*
 * Decodes a channel message's protobuf payload into a CallOneInfo using CallOneInfo.ADAPTER.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.chat.CallOneInfo
import javax.inject.Inject

class CallOneInfoDecoder @Inject constructor() : MessageDispatcher<CallOneInfo> {
    override fun process(message: ChannelMessageData): CallOneInfo? {
        return try {
            CallOneInfo.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            // Any decode failure is printed and turned into a null result instead of being
            // rethrown.
            throwable.printStackTrace()
            null
        }
    }
}
