/*
 * Receives PriorityPollChannel messages; PriorityChannelManager implements it and marks ws as down
 * for each one.
 */
package com.edu.classroom.channel.channel.poll;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import org.jetbrains.annotations.NotNull;

public interface PriorityMessageListener {

  void onPriorityMessage(@NotNull ChannelMessageData message);
}
