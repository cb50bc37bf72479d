/*
 * ChannelManager calls it; WsMessageProcessor has methods of the same shape that turn such calls
 * into items.
 */
package com.edu.classroom.wsagent.channel

import com.edu.classroom.wschannel.model.SocketState

/**
 * Told of each channel socket's state changes and of each frame it receives, on the socket's thread.
 */
interface ChannelListener {
    fun onSocketState(socketState: SocketState)

    fun onMessage(channelId: Int, bytes: ByteArray?)
}
