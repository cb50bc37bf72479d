// Stand-in for the websocket channel SDK (outside code): the kind of a connection event.
package com.bytedance.common.wschannel.event;

public enum a {
    CONNECTION_STATE_CHANGED
}
