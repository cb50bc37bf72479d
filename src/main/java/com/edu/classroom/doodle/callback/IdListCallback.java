package com.edu.classroom.doodle.callback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reports the packet ids of the board named by boardId whose send failed or succeeded.
 */
public interface IdListCallback {
    void onSendFailed(@NotNull String boardId, @NotNull List<Integer> packetIds);

    void onSendSuccess(@NotNull String boardId, @NotNull List<Integer> packetIds);
}
