/*
 * Store of doodle operations per board. It exposes the nested operation map and per-board
 * handlers, adds items to a page, reads and updates operation counts, and restores saved
 * operations.
 */
package com.edu.classroom.doodlekit.supply;

import com.edu.classroom.doodle.controller.DoodleHandler;
import com.edu.classroom.doodle.model.DoodleItem;
import com.edu.classroom.doodle.model.operations.BaseOperation;
import com.edu.classroom.doodle.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DoodleStore {

    @NotNull
    ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Integer>>> getOperationMap();

    @Nullable
    DoodleHandler getHandler(@Nullable String boardId);

    void addItems(@NotNull String boardId, @NotNull String pageId, @Nullable ArrayList<DoodleItem> items, boolean replace, boolean notify, @Nullable SimpleCallback simpleCallback);

    /**
     * Both the board id and the index may be null, so implementations must define the count for
     * those cases.
     */
    int getOperationCount(@Nullable String boardId, @Nullable Integer index);

    /**
     * The count map is required even when the board or page id is null.
     */
    void updateCounts(@Nullable String boardId, @Nullable String pageId, @NotNull Map<String, Integer> map);

    void restoreOperations(@Nullable String boardId, @Nullable String pageId, @Nullable ArrayList<BaseOperation> operations);
}
