/*
 * Data source for doodles. It loads a bitmap by URL, submits per-page counts or per-board id lists
 * for a room and board with an optional data callback, and can be cleared or asked whether it is
 * running.
 */
package com.edu.classroom.doodle.callback;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DoodleRepository {
    /**
     * Annotated for worker-thread use, so callers must not invoke it on the main thread.
     */
    @WorkerThread
    void loadDoodle(@NotNull String url, @NotNull BitmapCallback bitmapCallback);

    void submitDoodle(@NotNull String roomId, @NotNull String boardId, @NotNull String pageId, @NotNull Map<String, Integer> counts, boolean force, @Nullable DoodleDataCallback doodleDataCallback);

    void submitPoints(@NotNull String roomId, @NotNull String boardId, @NotNull Map<String, ? extends List<Integer>> ids, boolean force, @Nullable DoodleDataCallback doodleDataCallback);

    void clear();

    boolean isRunning();
}
