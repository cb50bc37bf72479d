/*
 * Decodes a channel message's protobuf payload into an AuditInfo, returning null when decoding
 * throws.
 */
package com.edu.classroom.room

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.AuditInfo
import javax.inject.Inject

internal class AuditInfoDecoder @Inject constructor() : MessageDispatcher<AuditInfo> {
    override fun process(message: ChannelMessageData): AuditInfo? {
        return try {
            AuditInfo.ADAPTER.decode(message.payloadPb)
        } catch (ignored: Throwable) {
            // Any decode failure becomes null, so the dispatcher never sees the exception.
            null
        }
    }
}
