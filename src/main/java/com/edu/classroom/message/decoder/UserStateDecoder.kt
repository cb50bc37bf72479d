/*
 * Turns a channel message's protobuf payload into a UserState, and returns null instead of
 * throwing when decoding fails.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.UserState
import javax.inject.Inject

internal class UserStateDecoder @Inject constructor() : MessageDispatcher<UserState> {

    override fun process(message: ChannelMessageData): UserState? {
        return try {
            UserState.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            // Every Throwable from decode, including one from malformed bytes, is logged and
            // swallowed here, so callers only ever see a null result.
            ClassroomLogger.INSTANCE.e("userState decode error", t)
            null
        }
    }
}
