/*
 * WsMessageProcessor makes one per received binary frame, with seqId starting at 1 for each
 * channel.
 */
package com.edu.classroom.wschannel.model

/**
 * One frame a websocket channel received: its payload, numbered in order of arrival (seqId).
 */
class WsChannelMsg(val channelId: Int, val seqId: Long, val payload: ByteArray) {
    override fun toString() = "WsChannelMsg(channelId=$channelId, seqId=$seqId, size=${payload.size})"
}
