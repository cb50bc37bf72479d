/*
 * Brings in messages from a priority channel (onWsMessage) and from one or more poll channels
 * (onPollMessage), sends both through a MessageRouter, and passes routed messages, connect-state
 * changes and dispatch events to the registered ChannelListener instances. init builds the
 * priority manager, the stored poll channel and the router. startChannel then starts them plus one
 * extra poll channel per backup poll URL, and stopChannel stops them all. Listeners sit in a
 * copy-on-write set shared by every callback.
 */
package com.edu.classroom.channelmanager

import android.app.Application
import android.os.Bundle
import com.edu.classroom.channel.channel.ChannelDispatchEvent
import com.edu.classroom.channel.channel.ChannelMessageListener
import com.edu.classroom.channel.channel.ChannelSettings
import com.edu.classroom.channel.channel.DispatchListener
import com.edu.classroom.channel.channel.PriorityChannelManager
import com.edu.classroom.channel.channel.poll.GeneralPollChannel
import com.edu.classroom.channel.channel.poll.PollMessageListener
import com.edu.classroom.channel.channel.poll.StoredGeneralPollChannel
import com.edu.classroom.channel.monitor.ChannelQualityMonitor
import com.edu.classroom.channelmanager.message.handler.ClassroomMessageHandler
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import java.util.concurrent.CopyOnWriteArraySet

class ChannelManagerInternal : ChannelMessageListener, ClassroomMessageHandler, PollMessageListener,
    DispatchListener {
    /**
     * Volatile so that a flag set by init on one thread is seen by checkInit on another.
     */
    @Volatile
    private var initialized: Boolean = false

    private lateinit var priorityChannelManager: PriorityChannelManager

    private lateinit var generalPollChannel: StoredGeneralPollChannel

    private lateinit var messageRouter: MessageRouter

    // Extra poll channels started for the additional general urls
    private val pollChannels = mutableListOf<GeneralPollChannel>()

    /**
     * Being a set, registering the same listener twice keeps one entry. Copy-on-write means each
     * forEach walks a snapshot, so a listener can unregister during delivery without a
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArraySet<ChannelListener>()

    /**
     * Logs, then throws IllegalStateException when init has not run yet.
     */
    private fun checkInit() {
        if (!initialized) {
            Logger2.e("ChannelManagerInternal.checkInit")
            throw IllegalStateException("please init ChannelManagerAgent first")
        }
    }

    /**
     * Relays the dispatch event unchanged to every registered listener.
     */
    override fun onChannelDispatchEvent(dispatchEvent: ChannelDispatchEvent) {
        Logger2.d("ChannelManagerInternal.onChannelSwitchEvent()")
        listeners.forEach {
            it?.onDispatchEvent(dispatchEvent)
        }
    }

    override fun onConnectStateChanged(state: Int) {
        Logger2.d("ChannelManagerInternal.onPriorityChannelConnectStateReceive()")
        listeners.forEach {
            it?.onStateChanged(state)
        }
    }

    /**
     * Poll and priority messages share one router, so listeners only see them later through
     * onRouterMessageReceived.
     */
    override fun onPollMessage(classroomMessage: ChannelMessageData) {
        Logger2.d("ChannelManagerInternal.onGeneralMessageReceived()")
        messageRouter.route(classroomMessage)
    }

    override fun onWsMessage(classroomMessage: ChannelMessageData) {
        Logger2.d("ChannelManagerInternal.onPriorityMessageReceived()")
        messageRouter.route(classroomMessage)
    }

    /**
     * Callback from the MessageRouter built with this in init; passes each routed message to every
     * listener.
     */
    override fun onRouterMessageReceived(classroomMessage: ChannelMessageData) {
        Logger2.d("ChannelManagerInternal.onRouterMessageReceived()")
        listeners.forEach {
            it?.onMessage(classroomMessage)
        }
    }

    fun init(application: Application?) {
        initialized = true
        Logger2.i(">>>ChannelManagerInternal.init()")
        // this is given both as message listener and as dispatch listener, so priority traffic
        // returns through the overrides above.
        priorityChannelManager = PriorityChannelManager(application, this, this)
        generalPollChannel = StoredGeneralPollChannel(this)
        messageRouter = MessageRouter(this)
    }

    fun connectPriorityChannel() {
        priorityChannelManager.reconnectWsChannel()
    }

    fun registerConnectStateListener(listener: ChannelListener?) {
        // A null listener is ignored without logging.
        listener ?: return
        Logger2.i("ChannelManagerInternal.registerConnectStateListener()", Bundle().apply {
            putString("listener", listener.toString())
        })
        listeners.add(listener)
    }

    fun startChannel(channelRequestInfo: ChannelRequestInfo) {
        checkInit()
        Logger2.i("ChannelManagerInternal.startChannel()", Bundle().apply {
            putString("frontierUrl", channelRequestInfo.frontierUrl)
            putString("priorityUrl", channelRequestInfo.backupFrontierUrl)
            putString("generalUrl", channelRequestInfo.pollUrl)
        })
        // Stored in the shared ChannelSettings before any channel starts, so each channel started
        // below can use this request's decoder.
        ChannelSettings.decoder = channelRequestInfo.decoder
        priorityChannelManager.startPriorityService(channelRequestInfo.frontierUrl, channelRequestInfo.backupFrontierUrl)
        generalPollChannel.startGeneralPoll(channelRequestInfo.pollUrl)
        // Each backup poll URL gets its own GeneralPollChannel reporting to this. For example, two
        // backup URLs give three running poll channels counting the stored one.
        channelRequestInfo.backupPollUrls.forEach {
            GeneralPollChannel(this).apply {
                this.startGeneralPoll(it)
                pollChannels += this
            }
        }
    }

    fun stopChannel() {
        checkInit()
        Logger2.i("ChannelManagerInternal.stopChannel()")
        generalPollChannel.stopGeneralPoll()
        priorityChannelManager.stopPriorityChannel()
        for (pollChannel in pollChannels) {
            pollChannel.stopGeneralPoll()
        }
        // Clearing after stopping lets the next startChannel build a new list, and a second
        // stopChannel does not stop the same channels again.
        pollChannels.clear()
    }

    fun unregisterChannelListener(listener: ChannelListener?) {
        listener ?: return
        Logger2.i("ChannelManagerInternal.unregisterChannelLister()", Bundle().apply {
            putString("listener", listener.toString())
        })
        listeners.remove(listener)
        // The quality log is sent when the set becomes empty. With two listeners, only the second
        // unregister sends it.
        if (listeners.size == 0) {
            Logger2.i("ChannelManagerInternal.release")
            ChannelQualityMonitor.sendChannelQualityLog()
        }
    }
}
