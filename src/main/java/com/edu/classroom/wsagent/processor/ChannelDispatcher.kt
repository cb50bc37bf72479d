/*
 * Posts every processed item to the main thread. Its message goes to the listeners of the
 * message's channel, and each connect state goes, as a WsConnectEvent with its json, to the
 * listeners of that state's channel.
 */
package com.edu.classroom.wsagent.processor

import android.os.Handler
import android.os.Looper
import com.edu.classroom.wsagent.api.WsChannelListener
import com.edu.classroom.wschannel.event.WsConnectEvent

/**
 * Hands each processed item to the listeners of its channel, on the main thread. The listener map
 * is the agent's own, so listeners registered later get the later items.
 */
class ChannelDispatcher(private val listeners: Map<Int, Set<WsChannelListener>>) {
    private val handler = Handler(Looper.getMainLooper())

    fun dispatch(item: ProcessedItem) {
        handler.post {
            // Listeners are looked up when the post runs, not when dispatch is called. A channel
            // with none gets nothing.
            item.message?.let { message ->
                listeners[message.channelId]?.forEach { it.onReceiveMessage(message) }
            }
            for (state in item.channelInfos) {
                val event = WsConnectEvent(state.channelId, state.connectionState)
                listeners[state.channelId]?.forEach { it.onReceiveConnectEvent(event, state.connectJson) }
            }
        }
    }
}
