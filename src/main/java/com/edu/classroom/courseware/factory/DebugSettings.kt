/*
 * Decodes a channel message payload into InteractiveStatusInfo.
 */
package com.edu.classroom.courseware.factory

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.page.InteractiveStatusInfo
import javax.inject.Inject

/**
 * Decoder of the "interactive_status" channel message (the graphs register it under that key); a payload that
 * cannot be decoded yields null.
 */
class DebugSettings @Inject constructor() : MessageDispatcher<InteractiveStatusInfo> {
    override fun process(message: ChannelMessageData): InteractiveStatusInfo? {
        return try {
            InteractiveStatusInfo.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }
    }
}
