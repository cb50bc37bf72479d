/*
 * Kotlin suspend API seen from Java: each method takes a Continuation last and returns either the
 * result or a suspension marker. fetchMessage yields one value by type and time, fetchMessages a
 * list of ChannelMessageData.
 */
package com.edu.classroom.message;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MessageFetcher {
    @Nullable
    <T> Object fetchMessage(@NotNull String type, long time, @NotNull Continuation<? super T> continuation);

    /**
     * offset and limit select a page within the messages matched by type and time.
     */
    @Nullable
    Object fetchMessages(@NotNull String type, long time, int offset, int limit, @NotNull Continuation<? super List<? extends ChannelMessageData>> continuation);
}
