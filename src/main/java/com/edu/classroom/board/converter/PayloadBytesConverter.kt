/*
 * Each channel message yields its payloadPb bytes as they are, so whoever consumes this dispatcher
 * parses the board proto itself.
 */
package com.edu.classroom.board.converter

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import javax.inject.Inject

/**
 * 解开Board data返回payload的ByteArray形式，不做进一步proto解析
 **/
class PayloadBytesConverter @Inject constructor() : MessageDispatcher<ByteArray> {
    override fun process(message: ChannelMessageData): ByteArray {
        return message.payloadPb
    }
}
