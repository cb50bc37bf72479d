/*
 * Converts a stored message row into the channel message model by copying its id, type, payload,
 * room id (as a Long) and send time.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.entity.MessageEntity

fun MessageEntity.toClassroomMessage(): ChannelMessageData {
    return ChannelMessageData().also {
        it.msgId = msgId
        it.msgType = type
        it.payloadPb = payload
        it.roomId = roomId.toLong()
        it.sendTimestamp = sendTimestamp
    }
}
