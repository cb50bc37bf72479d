package com.edu.classroom.doodle.callback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reports ids added to or removed from the group named by key.
 */
public interface IdListCallback {
    void onIdsAdded(@NotNull String key, @NotNull List<Integer> ids);

    void onIdsRemoved(@NotNull String key, @NotNull List<Integer> ids);
}
