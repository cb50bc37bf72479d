/*
 * Mutable holder for one received channel message. Every field starts at an empty or zero default,
 * and each channel fills in what it knows.
 */
package com.edu.classroom.channelmanager.message.model

import edu.drariza.channel.ChannelMessage
import edu.drariza.channel.ChannelType

/**
 * One message received from a classroom channel (websocket, priority poll or general poll), with
 * the fields of the wire message and what the channel stamps on receipt.
 */
class ChannelMessageData {
    var msgId: Long = 0L
    var msgType: String = ""
    /**
     * The encoded body; each message type's decoder reads it.
     */
    var payloadPb: ByteArray = ByteArray(0)
    var roomId: Long = 0L
    var sendTimestamp: Long = 0L
    var pushType: ChannelMessage.PushType? = null
    var receivedUserIdList: List<String> = emptyList()
    var receivedDeviceIdList: List<String> = emptyList()
    var encodingType: ChannelMessage.EncodingType? = null
    var needAck: Boolean = false

    /** Transport sequence id set by the websocket channel. */
    @JvmField
    var seqId: Long = 0L
    /**
     * A null value means the channel that received the message has not stamped it.
     */
    var channelType: ChannelType? = null
    var channelTypeName: String = ""
    var sourceType: Int = 0
    var receiveTime: Long = 0L
    var timeUnsynced: Boolean = false
    var fsmSeqId: Long = 0L
    var userStateSeqId: Long = 0L
    var updateTime: Long = 0L

    /**
     * The payload bytes and the recipient lists are left out of the string, so log lines stay
     * short.
     */
    override fun toString(): String =
        "ChannelMessageData(msgId=$msgId, msgType=$msgType, roomId=$roomId, sendTimestamp=$sendTimestamp, " +
            "channelType=$channelType, seqId=$seqId)"
}
