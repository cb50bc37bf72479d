/*
 * Converts a wire ChannelMessage into a ChannelMessageData by copying each field one to one. The
 * message id and room id become Long values, and the payload is copied out as a plain byte array.
 */
package com.edu.classroom.channel.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import edu.drariza.channel.ChannelMessage

fun ChannelMessage.transform(): ChannelMessageData = ChannelMessageData().apply {
    msgId = this@transform.msg_id.toLong()
    msgType = this@transform.msg_type
    payloadPb = this@transform.payload.toByteArray()
    roomId = this@transform.room_id.toLong()
    sendTimestamp = this@transform.send_timestamp
    pushType = this@transform.push_type
    receivedUserIdList = this@transform.received_user_id_list
    receivedDeviceIdList = this@transform.received_device_id_list
    encodingType = this@transform.encoding_type
    needAck = this@transform.need_ack
}
