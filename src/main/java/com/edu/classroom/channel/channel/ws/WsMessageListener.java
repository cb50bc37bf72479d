/*
 * Callback receiving numeric connection states and decoded channel messages from WsServiceChannel.
 */
package com.edu.classroom.channel.channel.ws;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import org.jetbrains.annotations.NotNull;

public interface WsMessageListener {

    void onConnectStatus(int connectStatus);

    void onMessage(@NotNull ChannelMessageData channelMessageData);
}
