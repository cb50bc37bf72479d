/*
 * Per room id and link-mic id, accepts status updates and exposes a LiveData pair of Integers for
 * video size; reset takes no arguments.
 */
package com.edu.classroom;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface MessageProvider {
    void updateStatus(@NotNull String roomId, @NotNull String linkMicId);

    void reset();

    @NotNull
    LiveData<Pair<Integer, Integer>> getVideoSizeLiveData(@NotNull String roomId, @NotNull String linkMicId);
}
