/*
 * Carries one instruction to ChannelManager.send, which switches on type. Which field matters
 * depends on type: REGISTER and PARAMETER_CHANGE read channelInfo, UNREGISTER reads channelId, and
 * APP_STATE reads appState.
 */
package com.edu.classroom.wsagent.channel

import com.edu.classroom.wsagent.api.WsChannelInfo

/**
 * One command to the connection manager. type: 0 register a channel, 1 unregister it, 2 the app's
 * state (1 foreground, 2 background), 4 a registered channel's params changed.
 */
class ChannelCommand(val type: Int) {
    var channelInfo: WsChannelInfo? = null
        private set
    var channelId = 0
        private set
    var appState = 0
        private set

    fun setChannelInfo(info: WsChannelInfo) {
        // Also copies the info's channel id, so a register command logs the same id its params
        // carry.
        channelInfo = info
        channelId = info.channelId
    }

    fun setChannelId(channelId: Int) {
        this.channelId = channelId
    }

    fun setAppState(appState: Int) {
        this.appState = appState
    }

    override fun toString() = "ChannelCommand(type=$type, channelId=$channelId, appState=$appState)"

    companion object {
        const val REGISTER = 0
        const val UNREGISTER = 1
        const val APP_STATE = 2
        const val PARAMETER_CHANGE = 4
    }
}
