package com.edu.classroom.doodle.host;

import com.edu.classroom.doodle.model.action.BaseAction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Host that stores actions per page id.
 */
public interface PageDoodleHost extends DoodleHost {
    /**
     * replace swaps out the page's actions instead of appending. fromRemote marks actions that
     * arrived from elsewhere.
     */
    void appendPages(@NotNull String pageId, @NotNull List<? extends BaseAction> list, boolean replace, boolean invalidate, boolean fromRemote);

    void deletePage(@NotNull String pageId);
}
