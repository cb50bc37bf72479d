/*
 * Decodes a channel message's protobuf payload into a VoteGroupStatistic for the message
 * dispatcher.
 */
package com.edu.classroom.vote.decoder

import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.vote.VoteGroupStatistic
import javax.inject.Inject

class VoteDecoder @Inject constructor() : MessageDispatcher<VoteGroupStatistic> {
    override fun process(message: ChannelMessageData): VoteGroupStatistic? {
        // Any failure while decoding, including malformed bytes, is logged and becomes a null
        // result rather than being thrown to the dispatcher.
        return try {
            VoteGroupStatistic.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            ClassroomLogger.INSTANCE.e("VoteDecoder decode error", throwable)
            null
        }
    }
}
