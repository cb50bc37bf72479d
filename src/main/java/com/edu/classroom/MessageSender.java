package com.edu.classroom;

import com.edu.classroom.rtc.api.UserStream;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Every send carries a MessageTag; the two boolean flags are passed through unchanged.
 */
public interface MessageSender {

    void sendMessage(@NotNull String str, @NotNull MessageTag msgType, boolean z, boolean z2);

    /**
     * Sends one message to a list of user streams.
     */
    void sendBatch(@NotNull String str, @NotNull MessageTag msgType, @NotNull List<UserStream> list);

    void sendCustom(@NotNull String str, @NotNull MessageTag msgType, @NotNull String str2, boolean z, boolean z2);

    /**
     * Targets a single user stream rather than broadcasting.
     */
    void sendToUser(@NotNull String str, @NotNull MessageTag msgType, @NotNull UserStream userStream);
}
