/*
 * ChannelManager puts typeValue, not the ordinal, into the reported json's state field.
 */
package com.edu.classroom.wschannel.model

/**
 * A websocket channel's connect state; typeValue is the state's number that listeners get.
 */
enum class ConnectionState(val typeValue: Int) {
    CONNECTING(0),
    CONNECTED(1),
    CONNECT_FAILED(2),
    CONNECT_CLOSED(3)
}
