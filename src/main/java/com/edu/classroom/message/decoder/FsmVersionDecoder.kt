/*
 * Decodes the payloadPb bytes of a channel message with the FsmVersion adapter. A malformed
 * payload, or any other Throwable, is logged under a fixed tag and turned into a null return.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.message.MessageLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.FsmVersion
import javax.inject.Inject

class FsmVersionDecoder @Inject constructor() :
    MessageDispatcher<FsmVersion> {

    override fun process(message: ChannelMessageData): FsmVersion? {
        return try {
            FsmVersion.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            MessageLogger
                .error("fsmVersion decode error", e)
            null
        }
    }
}
