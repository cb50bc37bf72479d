/*
 * Callback for channel traffic, state changes and dispatch events.
 */
package com.edu.classroom.channelmanager

import com.edu.classroom.channel.channel.ChannelDispatchEvent
import com.edu.classroom.channelmanager.message.model.ChannelMessageData

/**
 * Told of what the classroom channels receive: each message once, the websocket's connect state
 * and the dispatcher's switches between websocket and priority poll.
 */
interface ChannelListener {
    fun onMessage(classroomMessage: ChannelMessageData)

    /**
     * The state is passed as a raw Int whose meaning the caller defines.
     */
    fun onStateChanged(state: Int)

    fun onDispatchEvent(dispatchEvent: ChannelDispatchEvent)
}
