/*
 * Hands back each channel message's payloadPb bytes untouched, in the same way as
 * PayloadBytesConverter.
 */
package com.edu.classroom.board.converter

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import javax.inject.Inject

class RawPayloadConverter @Inject constructor() : MessageDispatcher<ByteArray> {
    override fun process(message: ChannelMessageData): ByteArray {
        return message.payloadPb
    }
}
