/*
 * A process-wide facade that forwards every call to one private ChannelManagerInternal instance.
 * init must run before startChannel or stopChannel, which otherwise throw; registering or
 * unregistering listeners does not check init.
 */
package com.edu.classroom.channelmanager

import android.app.Application

object ChannelManagerAgent {
    private val internal = ChannelManagerInternal()

    fun init(application: Application) {
        internal.init(application)
    }

    fun connectPriority() {
        internal.connectPriorityChannel()
    }

    fun registerConnectStateListener(listener: ChannelListener) {
        internal.registerConnectStateListener(listener)
    }

    fun startChannel(channelRequestInfo: ChannelRequestInfo) {
        internal.startChannel(channelRequestInfo)
    }

    fun stopChannel() {
        internal.stopChannel()
    }

    fun unregisterChannelListener(listener: ChannelListener) {
        internal.unregisterChannelListener(listener)
    }

}
