/*
 * Turns a channel message's protobuf payload into a StimulateMessageToOne with the message
 * ADAPTER. If decoding throws, StimulateLogger logs the error and null is returned, so callers
 * must handle a null message.
 */
package com.edu.classroom.stimulate.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.stimulate.common.StimulateLogger
import edu.drariza.stimulate.StimulateMessageToOne
import javax.inject.Inject

class StimulateToOneDecoder @Inject constructor(
) : MessageDispatcher<StimulateMessageToOne> {

    override fun process(message: ChannelMessageData): StimulateMessageToOne? {
        return try {
            return StimulateMessageToOne.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            StimulateLogger.logDecodeError(e)
            null
        }
    }
}
