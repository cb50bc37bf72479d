/*
 * Decodes a GroupStateVersion from the channel message's payloadPb. Decoding never throws to the
 * caller, because any Throwable is logged and mapped to a null result.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.message.MessageLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.GroupStateVersion
import javax.inject.Inject

class GroupStateVersionDecoder @Inject constructor() :
    MessageDispatcher<GroupStateVersion> {

    override fun process(message: ChannelMessageData): GroupStateVersion? {
        return try {
            GroupStateVersion.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            MessageLogger
                .error("userState decode error", e)
            null
        }
    }
}
