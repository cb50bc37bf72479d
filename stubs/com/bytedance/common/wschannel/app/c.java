// Stand-in for the websocket channel SDK (outside code): hears the channel's connection state and frames.
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.event.a;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface c {
    /** The JSON carries "state", one of WsChannelClient's STATE_ values. */
    void onReceiveConnectEvent(a event, JSONObject connectJson);

    void onReceiveMsg(WsChannelMsg msg);
}
