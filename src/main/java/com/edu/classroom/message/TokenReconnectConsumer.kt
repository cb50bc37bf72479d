/*
 * Token-update subscriber: for every new token it receives, it logs the update and calls
 * ChannelManagerAgent.connectPriority to reconnect the channel.
 */
package com.edu.classroom.message

import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.impl.AuthorizationLog
import com.edu.classroom.channelmanager.ChannelManagerAgent
import io.reactivex.functions.Consumer

internal object TokenReconnectConsumer : Consumer<Token> {
    override fun accept(t: Token) {
        AuthorizationLog.info("token_update_reconnectWsChannel")
        ChannelManagerAgent.connectPriority()
    }

}
