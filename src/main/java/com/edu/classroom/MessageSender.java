/*
 * Sends room messages labelled with a MessageTag in four shapes: two audio/video flags, a batch of
 * UserStream entries, ban flags for one uid, or a single UserStream.
 */
package com.edu.classroom;

import com.edu.classroom.rtc.api.UserStream;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MessageSender {

    void sendMessage(@NotNull String roomId, @NotNull MessageTag msgType, boolean audio, boolean video);

    void sendBatch(@NotNull String roomId, @NotNull MessageTag msgType, @NotNull List<UserStream> userStreamList);

    void sendCustom(@NotNull String roomId, @NotNull MessageTag msgType, @NotNull String uid, boolean banAudio, boolean banVideo);

    void sendToUser(@NotNull String roomId, @NotNull MessageTag msgType, @NotNull UserStream userStream);
}
