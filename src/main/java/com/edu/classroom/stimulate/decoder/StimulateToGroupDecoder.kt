/*
 * Decodes a channel message's protobuf payload into a StimulateMessageToGroup through its ADAPTER.
 * Any throwable raised while decoding is logged by StimulateLogger and turned into a null result.
 * A malformed payload therefore yields null for the caller instead of throwing.
 */
package com.edu.classroom.stimulate.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.stimulate.common.StimulateLogger
import edu.drariza.stimulate.StimulateMessageToGroup
import javax.inject.Inject

class StimulateToGroupDecoder @Inject constructor(
) : MessageDispatcher<StimulateMessageToGroup> {

    override fun process(message: ChannelMessageData): StimulateMessageToGroup? {
        return try {
            return StimulateMessageToGroup.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            StimulateLogger.logDecodeError(e)
            null
        }
    }
}
