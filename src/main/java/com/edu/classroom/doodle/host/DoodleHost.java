package com.edu.classroom.doodle.host;

import com.edu.classroom.doodle.controller.DoodleSendManager;
import com.edu.classroom.doodle.model.DoodleViewConfig;
import com.edu.classroom.doodle.view.CursorController;
import com.edu.classroom.doodle.view.DoodlePainter;
import com.edu.classroom.doodle.view.DoodleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared access point to the doodle view, config and send manager for one room and session.
 */
public interface DoodleHost {

    @NotNull
    DoodleViewConfig getConfig();

    /**
     * Optional, so callers must handle null. The same holds for the cursor controller and painter.
     */
    @Nullable
    DoodleView getOverlayView();

    @NotNull
    String getRoomId();

    @NotNull
    String getSessionId();

    @Nullable
    CursorController getCursorController();

    @NotNull
    DoodleView getDoodleView();

    @Nullable
    DoodlePainter getPainter();

    @NotNull
    DoodleSendManager getSendManager();

    void setLocked(boolean locked);
}
