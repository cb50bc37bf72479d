/*
 * Decodes a channel message's protobuf payload into user list metadata. If decoding throws, the
 * error is logged under its own message and null is returned, so callers must handle a missing
 * result.
 */
package com.edu.classroom.user.channel

import edu.drariza.student.list.UserListMetaChannelData

import javax.inject.Inject

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.user.api.UserInfoLogger

class UserListMetaDecoder @Inject constructor() : MessageDispatcher<UserListMetaChannelData> {

    /**
     * Returns null on any failure, and the caller cannot tell an empty payload apart from a
     * corrupt one.
     */
    override fun process(message: ChannelMessageData): UserListMetaChannelData? {
        return try {
            UserListMetaChannelData.ADAPTER.decode(message.payloadPb)
        } catch (tr: Throwable) {
            UserInfoLogger.INSTANCE.e("user list meta data decode error", tr)
            null
        }
    }
}
