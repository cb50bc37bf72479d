/*
 * Sits between the socket callbacks and the dispatcher. Each call either makes one ProcessedItem
 * and passes it to the listener at once, on the caller's thread, or drops the event.
 */
package com.edu.classroom.wsagent.processor

import com.edu.classroom.wsagent.ConnectionStateStore
import com.edu.classroom.wschannel.model.SocketState
import com.edu.classroom.wschannel.model.WsChannelMsg
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Turns socket events into items for the dispatcher: each state change is kept in the state store
 * (a detached channel's are dropped), each frame becomes a message numbered per channel.
 */
class WsMessageProcessor(private val listener: ProcessorListener) {
    private val seqIds = ConcurrentHashMap<Int, AtomicLong>()

    fun onSocketState(socketState: SocketState) {
        if (!ConnectionStateStore.update(socketState)) {
            return
        }
        listener.onProcessed(ProcessedItem(ProcessedItem.ACTION_CONNECT_EVENT).apply {
            setChannelInfos(listOf(socketState))
        })
    }

    fun onMessage(channelId: Int, bytes: ByteArray?) {
        bytes ?: return
        // Numbers start at 1 for each channel and go up by one per frame, so a channel's third
        // frame gets 3. A null frame is dropped before it takes a number.
        val seqId = seqIds.getOrPut(channelId) { AtomicLong() }.incrementAndGet()
        listener.onProcessed(ProcessedItem(ProcessedItem.ACTION_RECEIVE_MESSAGE).apply {
            setMessage(WsChannelMsg(channelId, seqId, bytes))
        })
    }
}
