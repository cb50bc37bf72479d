/*
 * Decodes a channel message's protobuf payload into a UserFallback, returning null when decoding
 * throws anything.
 */
package com.edu.classroom.room

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.UserFallback
import javax.inject.Inject

internal class UserFallbackDecoder @Inject constructor() :
    MessageDispatcher<UserFallback> {
    override fun process(message: ChannelMessageData): UserFallback? {
        return try {
            UserFallback.ADAPTER.decode(message.payloadPb)
        } catch (ignored: Throwable) {
            // Every decode failure becomes null, so the dispatcher never sees the exception.
            null
        }
    }
}
