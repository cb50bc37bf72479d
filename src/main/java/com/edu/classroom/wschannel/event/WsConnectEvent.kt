/*
 * ChannelDispatcher builds one per reported state, and @JvmField exposes both values to Java as
 * plain fields.
 */
package com.edu.classroom.wschannel.event

import com.edu.classroom.wschannel.model.ConnectionState

/**
 * A websocket channel's connect state change.
 */
class WsConnectEvent(@JvmField val channelId: Int, @JvmField val connectionState: ConnectionState) {
    override fun toString() = "WsConnectEvent(channelId=$channelId, connectionState=$connectionState)"
}
