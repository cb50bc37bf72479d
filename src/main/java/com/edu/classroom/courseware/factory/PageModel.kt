/*
 * Decodes a channel message payload into InteractiveEvent.
 */
package com.edu.classroom.courseware.factory

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.page.InteractiveEvent
import javax.inject.Inject

/**
 * Decoder of the "interactive_event" channel message (the graphs register it under that key); a payload that
 * cannot be decoded yields null.
 */
class PageModel @Inject constructor() : MessageDispatcher<InteractiveEvent> {
    override fun process(message: ChannelMessageData): InteractiveEvent? {
        return try {
            InteractiveEvent.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }
    }
}
