/*
 * Routes WebSocket traffic: each connect event with a JSON body has its state logged and forwarded
 * to EPIMClientPlugin, and incoming messages reach the IM client only when they pass the checks in
 * onReceiveMsg.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.common.wschannel.app.c
import com.bytedance.common.wschannel.event.a
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.ep.utils.log.Logger
import com.bytedance.ep.websocket.WsChannelManager
import com.bytedance.im.core.client.IMClient

import org.json.JSONObject

class WsChannelListener : c {

  override fun onReceiveConnectEvent(type: a?, connectJson: JSONObject?) {
    connectJson ?: return
    val state = connectJson.optInt("state")
    Logger.d("IMClient",
      "长连接状态变化，状态码=$state 描述=${WsChannelManager.getStateNames()[state]} connectJson=$connectJson")
    EPIMClientPlugin.notifyWebSocketStatus(state)
  }

  override fun onReceiveMsg(msg: WsChannelMsg?) {
    msg ?: return
    // Only method 1 messages from one of the two listed service numbers are handed to IMClient
    // with their encoding and payload; every other message, and a null one, is dropped.
    if (msg.method == 1) {
      val service = msg.service
      if (service == 20231 || service == 20189) {
        Logger.d("IMClient", "IM 长连接收到消息，logId=${msg.logId}")
        IMClient.inst().onGetWsMsg(msg.payloadEncoding, msg.payload)
      }
    }
  }
}
