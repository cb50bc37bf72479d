/*
 * WsMessageProcessor builds it with one of the two action constants and fills it through one
 * setter: a message for ACTION_RECEIVE_MESSAGE, or a one-state list for ACTION_CONNECT_EVENT. The
 * unset part stays null or empty, so ChannelDispatcher skips it.
 */
package com.edu.classroom.wsagent.processor

import com.edu.classroom.wschannel.model.SocketState
import com.edu.classroom.wschannel.model.WsChannelMsg

/**
 * What the dispatcher hands to a channel's listeners: a received message, or connect states (one
 * state changed, or all channels' states on a sync). action names which.
 */
class ProcessedItem(val action: String) {
    var channelInfos: List<SocketState> = emptyList()
        private set
    var message: WsChannelMsg? = null
        private set

    fun setChannelInfos(channelInfos: List<SocketState>) {
        this.channelInfos = channelInfos
    }

    fun setMessage(message: WsChannelMsg) {
        this.message = message
    }

    companion object {
        const val ACTION_RECEIVE_MESSAGE = "edu.drariza.wschannel.receivemsg"
        const val ACTION_CONNECT_EVENT = "edu.drariza.wschannel.connectevent"
    }
}
