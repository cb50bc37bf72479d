/*
 * Decodes a channel message's protobuf payload into a ProhibitClassHintInfo using its ADAPTER.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.ProhibitClassHintInfo
import javax.inject.Inject

class ProhibitClassHintInfoDecoder @Inject constructor() : MessageDispatcher<ProhibitClassHintInfo> {
    override fun process(message: ChannelMessageData): ProhibitClassHintInfo? {
        return try {
            ProhibitClassHintInfo.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            // A decode failure is printed and becomes null instead of propagating to the
            // dispatcher's caller.
            throwable.printStackTrace()
            null
        }
    }
}
