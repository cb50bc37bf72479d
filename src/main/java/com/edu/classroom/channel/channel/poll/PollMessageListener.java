/*
 * Receives messages from GeneralPollChannel and StoredGeneralPollChannel, each tagged with source
 * type 1.
 */
package com.edu.classroom.channel.channel.poll;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import org.jetbrains.annotations.NotNull;

public interface PollMessageListener {

  void onPollMessage(@NotNull ChannelMessageData message);
}
