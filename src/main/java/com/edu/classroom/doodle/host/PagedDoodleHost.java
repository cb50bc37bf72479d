package com.edu.classroom.doodle.host;

import com.edu.classroom.doodle.model.action.BaseAction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Host that maps page ids to indexes.
 */
public interface PagedDoodleHost extends DoodleHost {
    /**
     * When forceIncrement is true, the new packet id is also recorded for the board.
     */
    int nextMaxPacketId(@NotNull String boardId, boolean forceIncrement);

    void appendPages(@NotNull List<? extends BaseAction> list);
}
