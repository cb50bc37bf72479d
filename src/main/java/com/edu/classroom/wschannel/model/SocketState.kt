/*
 * ChannelManager creates it with channel_id and state already in connectJson, and
 * ConnectionStateStore keeps the latest one per channel.
 */
package com.edu.classroom.wschannel.model

import org.json.JSONObject

/**
 * A channel's connect state as its socket reports it, with the details (url, error) in connectJson.
 */
class SocketState(val channelId: Int, val connectionState: ConnectionState, val connectJson: JSONObject) {
    override fun toString() = "SocketState(channelId=$channelId, state=$connectionState, json=$connectJson)"
}
