/*
 * Decodes a channel message's protobuf payload into a KickOutInfo, returning null when decoding
 * throws.
 */
package com.edu.classroom.room

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.KickOutInfo
import javax.inject.Inject

internal class KickOutInfoDecoder @Inject constructor() : MessageDispatcher<KickOutInfo> {
    override fun process(message: ChannelMessageData): KickOutInfo? {
        return try {
            KickOutInfo.ADAPTER.decode(message.payloadPb)
        } catch (ignored: Throwable) {
            // Any decode failure becomes null, so the dispatcher never sees the exception.
            null
        }
    }
}
