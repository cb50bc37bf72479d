/*
 * Decodes a channel message's protobuf payload into a camera or microphone state change. If
 * decoding fails, the error is logged with the same text the student list decoder uses and null is
 * returned, so a bad payload is dropped instead of thrown.
 */
package com.edu.classroom.user.channel

import edu.drariza.common.UserCameraOrMicrophoneStateChange

import javax.inject.Inject

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.user.api.UserInfoLogger

/**
 * 对应端上推流状态
 */
class UserCameraStateDecoder @Inject constructor() : MessageDispatcher<UserCameraOrMicrophoneStateChange> {

    /**
     * Catching Throwable rather than Exception also turns errors such as out-of-memory into a null
     * result.
     */
    override fun process(message: ChannelMessageData): UserCameraOrMicrophoneStateChange? {
        return try {
            UserCameraOrMicrophoneStateChange.ADAPTER.decode(message.payloadPb)
        } catch (tr: Throwable) {
            UserInfoLogger.INSTANCE.e("fsm decode error", tr)
            null
        }
    }
}
