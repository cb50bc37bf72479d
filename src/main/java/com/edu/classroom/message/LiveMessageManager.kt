/*
 * Opens the live signalling channel when the room module is handled, hands each incoming channel
 * message to the shared MessageSession, and tears the channel down on flush. handleMessage builds
 * the channel request from the room's channel config, starts the channel and registers the
 * listener. When tokens are enabled, it also subscribes to token updates, and each update triggers
 * a priority reconnect. flush undoes these steps and releases the session, so it is meant to
 * follow handleMessage. The listener and the token subscription are the state the two methods
 * share.
 */
package com.edu.classroom.message

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.channel.channel.ChannelDispatchEvent
import com.edu.classroom.channel.decoder.ChannelMessageDecoderImpl
import com.edu.classroom.channelmanager.ChannelListener
import com.edu.classroom.channelmanager.ChannelManagerAgent
import com.edu.classroom.channelmanager.ChannelRequestInfo
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.module.RoomModuleState
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * 建立信令通道，维护信令通道的生命周期和Token的变化
 */
@ClassroomScope
internal class LiveMessageManager @Inject constructor(
    val dispatcher: MessageSession
) : SessionProvider, RoomLifecycleObserver {

    /**
     * Returns the same session object that flush later releases.
     */
    override fun getSession(): MessageSession = dispatcher

    /**
     * Becomes true only when the channel dispatches SwitchPriorityPoll, and any other dispatch
     * event sets it back to false. The value is assigned directly, which LiveData allows only on
     * the main thread.
     */
    val switchPriorityPoll = MutableLiveData<Boolean>()
    /**
     * Set only when tokens are enabled; disposed in flush so token updates stop causing reconnects
     * after exit.
     */
    private var tokenDisposable: Disposable? = null

    private val channelListener = object : ChannelListener {
        override fun onMessage(classroomMessage: ChannelMessageData) {
            // Every channel message is passed to the session unchanged, with no filtering here.
            dispatcher.send(classroomMessage)
        }

        override fun onStateChanged(state: Int) {
            val bundle = Bundle().apply {
                putInt("state", state)
            }
            MessageLogger.info("ws_state", bundle)
        }

        override fun onDispatchEvent(dispatchEvent: ChannelDispatchEvent) {
            switchPriorityPoll.value = dispatchEvent == ChannelDispatchEvent.SwitchPriorityPoll
        }

    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        // The cast throws ClassCastException if given any RoomModuleInfo other than
        // RoomModuleState.
        val channelConfig = (result as RoomModuleState).channelConfig
        // The first short poll url is the primary one, the rest are backups
        val message = channelConfig.short_poll_url.withIndex().partition { it.index == 0 }

        // An empty url list yields an empty primary url and no backups; for example, urls [a, b,
        // c] give pollUrl a and backups [b, c].
        val pollUrl = message.first.firstOrNull()?.value ?: ""
        val backupPollUrls = message.second.map { it.value }
        MessageLogger.info("init")
        val channelRequestInfo = ChannelRequestInfo.Builder.create()
            .frontierUrl(channelConfig.frontier_url)
            .backupFrontierUrl(channelConfig.backup_frontier_url)
            .pollUrl(pollUrl)
            .backupPollUrls(backupPollUrls)
            .decoder(ChannelMessageDecoderImpl())
            .build()
        ChannelManagerAgent.startChannel(
            channelRequestInfo
        )
        // The listener is registered only after startChannel has been called with the built
        // request.
        ChannelManagerAgent.registerConnectStateListener(channelListener)
        if (AuthorizationManager.inst().isTokenEnable()) {
            // Each token emission triggers a priority reconnect; an error on the token stream is
            // swallowed by IgnoreErrorConsumer and ends the subscription, so later tokens cause no
            // reconnect.
            tokenDisposable = AuthorizationManager.inst().getTokenObservable()
                .subscribe(TokenReconnectConsumer, IgnoreErrorConsumer)

        }
        // Completes at once; nothing here waits for the channel to connect.
        return Completable.complete()
    }

    override fun flush(): Completable {
        ChannelManagerAgent.unregisterChannelListener(channelListener)
        ChannelManagerAgent.stopChannel()
        if (AuthorizationManager.inst().isTokenEnable()) {
            tokenDisposable?.dispose()
        }
        // The session is released after the listener is unregistered and the channel is stopped.
        dispatcher.release()
        MessageLogger.info("LiveMessageManager.onExitRoom")

        return Completable.complete()
    }

}
