/*
 * Listener contract: onMessage receives each ChannelMessage, and complete signals completion
 * without carrying data.
 */
package com.edu.classroom.message;

import edu.drariza.channel.ChannelMessage;

import org.jetbrains.annotations.NotNull;

public interface ChannelMessageListener {
    void complete();

    void onMessage(@NotNull ChannelMessage channelMessage);
}
