/*
 * ChannelDispatcher calls it for each listener registered under a channel id, once for an item's
 * message and once per connect state it carries.
 */
package com.edu.classroom.wsagent.api

import com.edu.classroom.wschannel.event.WsConnectEvent
import com.edu.classroom.wschannel.model.WsChannelMsg
import org.json.JSONObject

/**
 * Told, on the main thread, of what a websocket channel receives and of its connect state changes.
 */
interface WsChannelListener {
    fun onReceiveMessage(wsChannelMsg: WsChannelMsg)

    fun onReceiveConnectEvent(connectEvent: WsConnectEvent, json: JSONObject?)
}
