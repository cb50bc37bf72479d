/*
 * Holds the last SocketState per channel id for the message processor, which drops any state that
 * update refuses. detach starts dropping a channel's states, clear forgets the stored one, and
 * isConnected and getAll read what is stored, getAll handing out the live map itself.
 */
package com.edu.classroom.wsagent

import com.edu.classroom.wschannel.model.ConnectionState
import com.edu.classroom.wschannel.model.SocketState
import java.util.concurrent.ConcurrentHashMap

/**
 * The last connect state of each channel. A detached channel (one being unregistered) keeps no
 * state from its socket until it connects again.
 */
object ConnectionStateStore {
    private val states = ConcurrentHashMap<Int, SocketState>()
    private val detached = ConcurrentHashMap.newKeySet<Int>()

    /** Stores the state; false when the channel is detached and the state is dropped. */
    fun update(state: SocketState): Boolean {
        // This runs before the detached check. After detach, a CONNECTED state is dropped, but the
        // next CONNECTING one is stored and attaches the channel again.
        if (state.connectionState == ConnectionState.CONNECTING) {
            detached.remove(state.channelId)
        }
        if (state.channelId in detached) {
            return false
        }
        states[state.channelId] = state
        return true
    }

    fun detach(channelId: Int) {
        detached.add(channelId)
    }

    fun clear(channelId: Int) {
        states.remove(channelId)
    }

    fun getAll(): Map<Int, SocketState> = states

    fun isConnected(channelId: Int) = states[channelId]?.connectionState == ConnectionState.CONNECTED
}
