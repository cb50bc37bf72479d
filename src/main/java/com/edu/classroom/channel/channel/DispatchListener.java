/*
 * Receives ChannelDispatchEvent transitions that ChannelDispatcher emits and
 * PriorityChannelManager handles and forwards.
 */
package com.edu.classroom.channel.channel;

import org.jetbrains.annotations.NotNull;

public interface DispatchListener {

  void onChannelDispatchEvent(@NotNull ChannelDispatchEvent event);
}
