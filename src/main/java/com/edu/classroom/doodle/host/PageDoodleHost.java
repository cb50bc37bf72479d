/*
 * Extends the host with page and board data handling. It loads action lists into pages, tracks
 * integer ids per board in a nested concurrent map, copies or updates those ids, and restores or
 * saves operations and items.
 */
package com.edu.classroom.doodle.host;

import com.edu.classroom.doodle.callback.SimpleCallback;
import com.edu.classroom.doodle.controller.DoodleHandler;
import com.edu.classroom.doodle.model.DoodleItem;
import com.edu.classroom.doodle.model.action.BaseAction;
import com.edu.classroom.doodle.model.operations.BaseOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PageDoodleHost extends DoodleHost {
    void loadPages(@NotNull String pageId, @NotNull List<? extends BaseAction> list, boolean replace, boolean invalidate, boolean fromRemote);

    void checkPacketCountLimit(@NotNull String currentBoardId);

    /**
     * Concurrent map keyed by string at both levels that holds linked lists of integers.
     * TouchDoodleHost and DoodleStore expose the same map shape.
     */
    @NotNull
    ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Integer>>> getOperationMap();

    /**
     * Both the board id and the result may be null, so callers must check the returned handler.
     */
    @Nullable
    DoodleHandler getHandler(@Nullable String boardId);

    int updateMaxPacketId(@Nullable String boardId, @Nullable Integer packetId);

    /**
     * The copy-range map from string keys to integers is required, while either board id may be
     * null.
     */
    void copyPacketIdsForRange(@Nullable String sourceBoard, @Nullable String targetBoard, @NotNull Map<String, Integer> copyRange);

    void restoreOperations(@Nullable String roomId, @Nullable String doodleId, @Nullable ArrayList<BaseOperation> operations);

    void saveOperations(@NotNull String boardId, @NotNull String pageId, @Nullable ArrayList<DoodleItem> items, boolean force, boolean isLocal, @Nullable SimpleCallback callback);
}
