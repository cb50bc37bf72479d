/*
 * Decodes a channel message's protobuf payload into a UserStateVersion through its generated
 * adapter, and handles failure the same way as the UserState decoder: log it, then return null.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.UserStateVersion
import javax.inject.Inject

internal class UserStateVersionDecoder @Inject constructor() : MessageDispatcher<UserStateVersion> {

    override fun process(message: ChannelMessageData): UserStateVersion? {
        return try {
            UserStateVersion.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            ClassroomLogger.INSTANCE.e("userStateVersion decode error", t)
            // Null marks a payload that could not be decoded, and because the catch takes every
            // Throwable, nothing thrown during decoding escapes process.
            null
        }
    }
}
