/*
 * Keyed by room id and link-mic id: callers ask for a refresh with updateStatus and observe a
 * never-null LiveData of the matching video size.
 */
package com.edu.classroom;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * The link-mic status of a room: updateStatus asks for a link-mic's state, getVideoSizeLiveData
 * tells its video size (width, height), reset drops what was kept.
 */
public interface RoomStatusProvider {
    void updateStatus(@NotNull String roomId, @NotNull String linkMicId);

    @NotNull
    LiveData<Pair<Integer, Integer>> getVideoSizeLiveData(@NotNull String roomId, @NotNull String linkMicId);

    void reset();
}
