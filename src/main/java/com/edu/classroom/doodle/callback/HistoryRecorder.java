/*
 * Records a change from a previous snapshot, which may be null, to a current one, with an optional
 * completion callback. The history can also be cleared.
 */
package com.edu.classroom.doodle.callback;

import com.edu.classroom.doodle.model.DoodleSnapshot;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HistoryRecorder {
    void clear();

    void recordChange(@Nullable DoodleSnapshot previous, @NotNull DoodleSnapshot current, @Nullable SimpleCallback simpleCallback);
}
