/*
 * Decodes a channel message payload into UserWindowModeChange.
 */
package com.edu.classroom.courseware.factory

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.UserWindowModeChange
import javax.inject.Inject

/**
 * Decoder of the "user_window_mode_change" channel message (the graphs register it under that key); a payload that
 * cannot be decoded yields null.
 */
class TextModel @Inject constructor() : MessageDispatcher<UserWindowModeChange> {
    override fun process(message: ChannelMessageData): UserWindowModeChange? {
        return try {
            UserWindowModeChange.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }
    }
}
