package com.edu.classroom.doodle.host;

import com.edu.classroom.doodle.model.action.BaseAction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Host that maps page ids to indexes.
 */
public interface PagedDoodleHost extends DoodleHost {
    /**
     * When create is true, a missing page may be created rather than reported as absent.
     */
    int indexOf(@NotNull String pageId, boolean create);

    void appendPages(@NotNull List<? extends BaseAction> list);
}
