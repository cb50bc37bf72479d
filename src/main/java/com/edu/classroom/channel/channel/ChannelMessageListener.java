/*
 * Callback that PriorityChannelManager feeds with deduplicated ws and priority-poll messages and
 * with ws connect states.
 */
package com.edu.classroom.channel.channel;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import org.jetbrains.annotations.NotNull;

public interface ChannelMessageListener {

  void onWsMessage(@NotNull ChannelMessageData message);

  void onConnectStateChanged(int state);
}
