/*
 * Core services a doodle host exposes: its store, room and session ids, the doodle view, the
 * cursor controller, the identity painter and the send manager, plus a lock switch.
 */
package com.edu.classroom.doodle.host;

import com.edu.classroom.doodle.controller.DoodleSendManager;
import com.edu.classroom.doodle.model.DoodleStore;
import com.edu.classroom.doodle.view.CursorController;
import com.edu.classroom.doodle.view.DoodlePainter;
import com.edu.classroom.doodle.view.DoodleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DoodleHost {

    @NotNull
    DoodleStore getConfig();

    /**
     * Returns null when there is no doodle view; requireDoodleView is the non-null variant for
     * callers that need one.
     */
    @Nullable
    DoodleView getDoodleViewOrNull();

    @NotNull
    String getRoomId();

    @NotNull
    String getSessionId();

    @Nullable
    CursorController getCursorController();

    @NotNull
    DoodleView requireDoodleView();

    @Nullable
    DoodlePainter getIdentityPainter();

    @NotNull
    DoodleSendManager getSendManager();

    void setLocked(boolean locked);
}
