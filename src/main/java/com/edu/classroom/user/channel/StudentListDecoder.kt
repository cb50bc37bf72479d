/*
 * Decodes a channel message's protobuf payload into StudentListChannelData. Any Throwable from
 * decoding is logged and turned into null, so callers must treat null as "no usable data" instead
 * of getting an exception.
 */
package com.edu.classroom.user.channel

import edu.drariza.student.list.StudentListChannelData

import javax.inject.Inject

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.user.api.UserInfoLogger

class StudentListDecoder @Inject constructor() : MessageDispatcher<StudentListChannelData> {

    override fun process(message: ChannelMessageData): StudentListChannelData? {
        return try {
            StudentListChannelData.ADAPTER.decode(message.payloadPb)
        } catch (tr: Throwable) {
            UserInfoLogger.INSTANCE.e("fsm decode error", tr)
            null
        }
    }
}
