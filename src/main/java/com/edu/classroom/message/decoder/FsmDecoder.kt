/*
 * Turns a channel message's protobuf payload into an Fsm. Any exception or error raised while
 * decoding is logged and yields null, so callers must handle a null result.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.message.MessageLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.Fsm
import javax.inject.Inject

class FsmDecoder @Inject constructor() :
    MessageDispatcher<Fsm> {

    override fun process(message: ChannelMessageData): Fsm? {
        return try {
            Fsm.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            MessageLogger
                .error("fsm decode error", e)
            null
        }
    }
}
