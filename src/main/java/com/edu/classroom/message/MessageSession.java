/*
 * Topic-based messaging session: callbacks are attached to a topic and removed by passing the same
 * callback object, outgoing ChannelMessageData goes through send, and release ends its use.
 */
package com.edu.classroom.message;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import org.jetbrains.annotations.NotNull;

public interface MessageSession {
    <T> void removeCallback(@NotNull ValueCallback2<T> valueCallback);

    <T> void addTopicCallback(@NotNull String topic, @NotNull ValueCallback2<T> valueCallback);

    void release();

    void send(@NotNull ChannelMessageData channelMessageData);
}
